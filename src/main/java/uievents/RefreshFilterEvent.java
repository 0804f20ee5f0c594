package uievents;

/** Posted on the event bus when the filter screens must redraw with the loaded filter data. */
public class RefreshFilterEvent {
}
