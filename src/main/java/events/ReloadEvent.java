package events;

/** Bus event: the main screen reads its drawer menu again. */
public class ReloadEvent {
}
