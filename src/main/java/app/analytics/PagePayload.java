/*
 * Turns an optional page into its converted id and its title. A null page leaves both fields null,
 * so Gson writes only the base fields.
 */
package app.analytics;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import model.BlogPage;

import analytics.AppUtils;

public class PagePayload extends BasePayload {

    @SerializedName("page_id")
    private String pageId;
    @SerializedName("page_title")
    private String pageTitle;

    public PagePayload(@Nullable BlogPage page) {
        if (page != null) {
            this.pageId = AppUtils.getPageId(page.getId());
            this.pageTitle = page.getTitle();
        }
    }
}
