/*
 * Contract for a callback with a single method, invoke, that takes no arguments and returns
 * nothing.
 */
package analytics;

public interface ActionCallback {
    void invoke();
}
