/*
 * Refreshes a period queue held by the analytics object reachable from collection, then recomputes
 * that queue's state from the player. run takes source.e() as the new period list and copies it
 * into periodQueue.b. When the list is non-empty, its first entry becomes periodQueue.e and the
 * constructor's period becomes periodQueue.f. When the list is empty, e and f keep their earlier
 * values.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Player;

import java.util.AbstractCollection;
import java.util.Objects;

public final class AnalyticsUpdateTask implements Runnable {
    public final com.google.android.exoplayer2.q_2 collection;
    public final com.google.common.collect.r_2.a_2 source;
    public final i4.p_2.a_2 period;

    public AnalyticsUpdateTask(com.google.android.exoplayer2.q_2 collection, com.google.common.collect.r_2.a_2 source, i4.p_2.a_2 period) {
        this.collection = collection;
        this.source = source;
        this.period = period;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.analytics.a_2 analyticsCollector = this.collection.c;
        AbstractCollection periods = this.source.e();
        com.google.android.exoplayer2.analytics.a_2.a_3 periodQueue = analyticsCollector.j;
        Player player = analyticsCollector.m;
        // Both player and queue must be present; a null one throws NullPointerException before any
        // queue field is written.
        Objects.requireNonNull(player);
        Objects.requireNonNull(periodQueue);
        periodQueue.b = com.google.common.collect.r_2.q(periods);
        if (!periods.isEmpty()) {
            periodQueue.e = (i4.p_2.a_2) ((com.google.common.collect.j0_2) periods).get(0);
            Objects.requireNonNull(this.period);
            periodQueue.f = this.period;
        }
        // d is computed only while it is still unset, from the player, the new list, e and a; an
        // existing d is kept.
        if (periodQueue.d == null) {
            periodQueue.d = com.google.android.exoplayer2.analytics.a_2.a_3.b(player, periodQueue.b, periodQueue.e, periodQueue.a);
        }
        periodQueue.d(player.H());
    }
}
