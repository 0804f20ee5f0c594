/*
 * Callback that receives a single boolean flag value.
 */
package analytics;

public interface BooleanFlagCallback {
    void onFlagged(boolean flag);
}
