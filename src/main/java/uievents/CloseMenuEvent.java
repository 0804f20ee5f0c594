package uievents;

/** Bus event: close the drawer menu. */
public class CloseMenuEvent {
}
