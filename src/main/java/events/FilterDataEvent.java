package events;

/** Posted on the event bus when the search filter screen's data (its collections) is ready. */
public class FilterDataEvent {
}
