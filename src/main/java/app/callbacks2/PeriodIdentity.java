/*
 * Exposes a timeline and an opaque uid object, both supplied by the implementer.
 */
package app.callbacks2;

public interface PeriodIdentity {
    com.google.android.exoplayer2.Timeline getTimeline();

    Object getUid();
}
