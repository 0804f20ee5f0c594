package events;

/** Bus event: the basket changed in a way that needs the product list to be built again. */
public class CartRefreshEvent {
}
