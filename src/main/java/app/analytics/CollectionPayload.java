/*
 * Records a viewed collection's id and title only when both are non-empty. If either one is null
 * or empty, both fields stay null and Gson omits them.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CollectionPayload extends BasePayload {

    @SerializedName("collection_id")
    private String collectionId;
    @SerializedName("collection_title")
    private String collectionTitle;

    public CollectionPayload(String id, String title) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {
            this.collectionId = id;
            this.collectionTitle = title;
        }
    }
}
