package events;

/** Posted on the event bus when the showcase page must be rebuilt (for example after a sign-out). */
public class ShowcaseEvent {
}
