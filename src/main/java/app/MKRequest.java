package app;

import java.util.concurrent.Callable;

/** A request whose work is kept until it is performed. */
public final class MKRequest {
    private MKRequest() {
    }

    /** The kept work; perform runs it and returns its result. */
    public static final class PendingRequest {
        public final Callable<?> work;

        public PendingRequest(Callable<?> work) {
            this.work = work;
        }

        public Object perform() {
            try {
                return work.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
