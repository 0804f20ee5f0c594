package events;

/** Bus event: the picked variant was cleared (no complete choice). */
public class VariantDeselectEvent {
}
