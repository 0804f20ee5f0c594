package h9;

/** Bus event: open the first stored product from the product list. */
public class ProductClickEvent {
}
