package transition;

/** How a loaded image appears: DEFAULT is a short cross-fade. */
public enum Transitions {
    /**
     * The only constant, so every load uses this transition.
     */
    DEFAULT
}
