package app.callbacks2;

/**
 * Supplies a timeline together with an opaque uid.
 */
public interface PeriodIdentity {
    com.google.android.exoplayer2.a0_2 getTimeline();

    Object getUid();
}
