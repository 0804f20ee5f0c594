package uievents;

/** Bus event: open the basket as if the toolbar's cart button was tapped. */
public class CartClickEvent {
}
