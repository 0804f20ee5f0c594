package uievents;

/** Bus event: an unrecoverable error was reported to the main screen. */
public class ErrorEvent {
}
