/*
 * Serves two roles, depending on what its two fields hold. As a database function it loads one
 * page of events for a key, tops the page up from the other event types in enum order, and merges
 * each event's rows from event_metadata into its payload. As a listener event it passes one event
 * info and its video size arguments to an analytics listener.
 */
package app.shop.data;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import listeners.ListenerRegistry;
import playback.EventArgs;
import records.EventKey;
import records.Payload;
import transport.EventType;

public final class EventLoader implements EventDatabase.DbFunction, ListenerRegistry.Listener {
    /**
     * Holds either an EventDatabase and an EventKey for apply, or an event info and EventArgs for
     * invoke.
     */
    public final Object eventType;
    public final Object owner;

    public EventLoader(Object owner, Object eventType) {
        this.owner = owner;
        this.eventType = eventType;
    }

    // Loads events for the key, tops up with other types, then attaches their metadata.
    @Override
    public final Object apply(Object obj) {
        EventDatabase eventDatabase = (EventDatabase) this.owner;
        EventKey eventKey = (EventKey) this.eventType;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // The key's own type is loaded first, with the full page size. The returned list must be
        // an ArrayList, because the casts below depend on it.
        List<Event> loadEvents = eventDatabase.loadEvents(sQLiteDatabase, eventKey, eventDatabase.config.getPageSize());
        for (EventType eventType : EventType.values()) {
            if (eventType != eventKey.getType()) {
                // Capacity left after earlier loads. With a page size of 100 and 60 events loaded,
                // the next type is asked for at most 40, and the loop stops as soon as the page is
                // full.
                int remaining = eventDatabase.config.getPageSize() - loadEvents.size();
                if (remaining <= 0) {
                    break;
                }
                ((ArrayList) loadEvents).addAll(eventDatabase.loadEvents(sQLiteDatabase, eventKey.withType(eventType), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds a filter such as event_id IN (3,7,9), with commas only between ids.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < ((ArrayList) loadEvents).size(); i++) {
            sb.append(((Event) ((ArrayList) loadEvents).get(i)).getId());
            if (i < ((ArrayList) loadEvents).size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // DelegatingCallback groups the rows into hashMap, and the column order here matches what
        // it reads.
        EventDatabase.forEachRow(sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new DelegatingCallback(hashMap));
        ListIterator<Event> listIterator = ((ArrayList) loadEvents).listIterator();
        while (listIterator.hasNext()) {
            Event next = listIterator.next();
            // Events with no metadata stay as they are. Others are replaced in place by a rebuilt
            // EventItem with the same id and key, so list order is kept.
            if (hashMap.containsKey(next.getId())) {
                Payload.PayloadBuilder payloadBuilder = next.getPayload().toBuilder();
                for (EventDatabase.EventMetadata eventMetadata : (Set<EventDatabase.EventMetadata>) hashMap.get(next.getId())) {
                    payloadBuilder.addMetadata(eventMetadata.name, eventMetadata.value);
                }
                long id = next.getId();
                EventKey key = next.getKey();
                Payload payload = payloadBuilder.build();
                listIterator.set(new EventItem(id, key, payload));
            }
        }
        return loadEvents;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.a_2 eventInfo = (AnalyticsListener.a_2) this.owner;
        EventArgs eventArgs = (EventArgs) this.eventType;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Both listener methods receive the same event info; the second also receives width,
        // height, rotation and pixel ratio from the arguments.
        analyticsListener.a0(eventInfo, eventArgs);
        analyticsListener.c(eventInfo, eventArgs.width, eventArgs.height, eventArgs.rotation, eventArgs.pixelRatio);
    }
}
