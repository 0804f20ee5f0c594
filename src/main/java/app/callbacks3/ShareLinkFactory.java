/*
 * Creates a Branch event named by the title, adds the description and one custom key/value
 * property, and returns it without logging it.
 */
package app.callbacks3;

import io.branch.referral.util.BranchEvent;

public final class ShareLinkFactory {
    public static BranchEvent buildLink(String linkTitle, String linkDescription, String paramKey, String paramValue) {
        BranchEvent link = new BranchEvent(linkTitle);
        link.setDescription(linkDescription);
        link.addCustomDataProperty(paramKey, paramValue);
        return link;
    }
}
