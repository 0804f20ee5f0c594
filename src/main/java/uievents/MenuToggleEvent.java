package uievents;

/** Bus event: open the drawer menu. */
public class MenuToggleEvent {
}
