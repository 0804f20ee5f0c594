// Stands in for the Branch SDK (io.branch.sdk.android), which no registry reachable here serves.
// Only the surface the app calls, under the names the app uses (its fields keep the SDK's shrunk names).
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

/** A piece of content an event is about. */
public class BranchUniversalObject {
    /** How the content may be indexed. */
    public enum CONTENT_INDEX_MODE {
        PUBLIC, PRIVATE
    }

    /** Canonical identifier. */
    public String a;
    /** Title. */
    public String i;
    /** Content metadata. */
    public ContentMetadata l;
    /** Content index mode. */
    public CONTENT_INDEX_MODE m;
    /** Local index mode. */
    public CONTENT_INDEX_MODE p;
}
