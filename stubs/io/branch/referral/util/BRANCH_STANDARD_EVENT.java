// Stands in for the Branch SDK (io.branch.sdk.android:library), which no registry reachable here serves.
// Only the surface the app calls (some fields under the shrunk names the app reads); events are only logged.
package io.branch.referral.util;

/** Branch's standard commerce and content events. */
public enum BRANCH_STANDARD_EVENT {
    ADD_TO_CART("ADD_TO_CART"), PURCHASE("PURCHASE"), SEARCH("SEARCH"), VIEW_ITEM("VIEW_ITEM");

    private final String name;

    BRANCH_STANDARD_EVENT(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
