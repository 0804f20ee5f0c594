package events;

/** Posted on the event bus when the web checkout reaches its end (the order is placed). */
public class CheckoutFinishedEvent {
}
