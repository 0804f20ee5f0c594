package cartevents;

/** Bus event: add one unit of the shown product's first variant to the basket. */
public class QuickAddEvent {
}
