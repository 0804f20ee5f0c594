package events;

/**
 * Bus event: the basket or the stored product data changed; screens showing them re-read them.
 */
public class BasketUpdatedEvent {
}
