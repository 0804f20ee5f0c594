/*
 * Callback that receives a single boolean result.
 */
package analytics;

public interface BooleanCallback {
    void onResult(boolean value);
}
