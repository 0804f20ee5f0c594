package events;

/** Posted on the event bus when the search filter screen's data (its collections) is ready. */
public class FilterDataEvent {
    // Members are added below this line as the screens and tasks that use them come in.
}
