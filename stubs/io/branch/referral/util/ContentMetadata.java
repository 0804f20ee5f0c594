// Stands in for the Branch SDK (io.branch.sdk.android), which no registry reachable here serves.
package io.branch.referral.util;

import java.util.HashMap;

/** Metadata of a BranchUniversalObject; C holds the custom metadata. */
public class ContentMetadata {
    public final HashMap<String, String> C = new HashMap<>();

    /** Content schema, quantity, product variant, price and currency (the SDK's shrunk names). */
    public branch.ContentSchema a;
    public Double h;
    public String p;
    public Double i;
    public branch.ContentType j;
}
