/*
 * Carries a quick action's title and handle, both optional. Null values are copied as given, and
 * Gson leaves them out.
 */
package app.analytics;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class QuickActionPayload extends BasePayload {

    @SerializedName("quick_action_title")
    private String quickActionTitle;
    @SerializedName("quick_action_handle")
    private String quickActionHandle;

    public QuickActionPayload(@Nullable String quickActionTitle, @Nullable String quickActionHandle) {
        this.quickActionTitle = quickActionTitle;
        this.quickActionHandle = quickActionHandle;
    }
}
