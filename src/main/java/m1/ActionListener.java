package m1;

/** A shown skeleton (placeholder rows) over a list; hide() puts the list's own adapter back. */
public interface ActionListener {
    /**
     * Swaps a list's adapter, so it must run on the main thread.
     */
    void hide();
}
