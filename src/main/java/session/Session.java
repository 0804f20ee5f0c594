package session;

/** A session holding the token it was given (MultiActionRunnable 1 hands a request's session its token). */
public class Session {
    public String token;

    public void setToken(String token) {
        // Overwrites any earlier token; null is stored as given.
        this.token = token;
    }

    /** A request made for a session. */
    public static class Request {
        public Session session;
    }
}
