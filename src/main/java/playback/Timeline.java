package playback;

/** What a media source reports of its timeline: a position and whether it has a known duration. */
public interface Timeline {
    long getPositionUs();

    boolean hasDuration();

    /** Stands in for a timeline not known yet: the given position, no known duration. */
    final class Placeholder implements Timeline {
        public final long positionUs;
        public final long startUs;

        /**
         * Both values are in microseconds, matching getPositionUs.
         */
        public Placeholder(long positionUs, long startUs) {
            this.positionUs = positionUs;
            this.startUs = startUs;
        }

        @Override
        public long getPositionUs() {
            return positionUs;
        }

        @Override
        public boolean hasDuration() {
            // Always false, whatever positions were given.
            return false;
        }
    }
}
