package models;

/** A picture attached to a review being written: its data URI and file name. */
public class ReviewPicture {
    public final String data;
    public final String fileName;

    /**
     * Both values are final and are not checked for null.
     */
    public ReviewPicture(String data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }

    public String getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }
}
