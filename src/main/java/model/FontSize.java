package model;

/** The text size roles of the theme's fonts; toString() gives the key the font helpers look up. */
public enum FontSize {
    /**
     * The constant names are the lookup keys, so renaming one changes the key.
     */
    DEFAULT,
    MEDIUM
}
