package animation;

/** The view animations the screens play. */
public enum AnimationType {
    /**
     * playOn treats any type other than the first three like SlideOutDown.
     */
    FadeIn, FadeOut, SlideInUp, SlideOutDown
}
