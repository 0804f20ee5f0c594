// Stands in for the Branch SDK (io.branch.sdk.android:library), which no registry reachable here serves.
// Only the surface the app calls (some fields under the shrunk names the app reads); events are only logged.
package io.branch.referral;

/** Branch's JSON keys. */
public final class Defines {
    private Defines() {
    }

    public enum Jsonkey {
        SearchQuery("search_query"),
        TransactionID("transaction_id");

        private final String key;

        Jsonkey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
