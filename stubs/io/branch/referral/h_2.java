// Stands in for the Branch SDK (io.branch.sdk.android:library), which no registry reachable here serves.
// h_2 is the shrunk name the app uses for the SDK's BranchError.
package io.branch.referral;

/** A failed Branch call; c is its message. */
public final class h_2 {
    public final Object c;

    public h_2(String message) {
        this.c = message;
    }
}
