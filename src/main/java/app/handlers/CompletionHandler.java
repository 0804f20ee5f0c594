package app.handlers;

/** A done flag shared by the callbacks of a join; whichever finishes second acts. */
public class CompletionHandler {
    /**
     * The shown callbacks only ever set it to true.
     */
    public boolean value;
}
