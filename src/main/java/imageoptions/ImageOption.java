package imageoptions;

/** Options of an image load: DEFAULT fits the image into the view without cropping. */
public class ImageOption {
    /**
     * DEFAULT leaves centerCrop false, so applying it never changes the request.
     */
    public static final ImageOption DEFAULT = new ImageOption(false);

    public final boolean centerCrop;

    public ImageOption(boolean centerCrop) {
        this.centerCrop = centerCrop;
    }
}
