package events;

/** Bus event: asks the main screen to reload its menu (answered with a ReloadEvent). */
public class ReloadRequestEvent {
}
