/*
 * Callback taking one int; the quantity dialog passes its validated amount.
 */
package analytics;

public interface IntegerCallback {
    void accept(int value);
}
