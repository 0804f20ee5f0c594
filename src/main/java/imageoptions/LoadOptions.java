package imageoptions;

/** Options of an image load: standard crops the image to fill the view. */
public class LoadOptions {
    /**
     * Applying standard turns centerCrop on; an option with false never turns it off.
     */
    public static final LoadOptions standard = new LoadOptions(true);

    public final boolean centerCrop;

    public LoadOptions(boolean centerCrop) {
        this.centerCrop = centerCrop;
    }
}
