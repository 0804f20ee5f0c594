/*
 * Callback interface that delivers a single QueryOptions value to its listener.
 */
package analytics;

import model.QueryOptions;

public interface OnResultListener {
    void onResult(QueryOptions productQueryOption);
}
