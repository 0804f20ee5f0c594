/*
 * Records a search query and its result count. The count is boxed, so a null count is omitted
 * rather than written as 0.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

public class SearchPayload extends BasePayload {

    @SerializedName("search_query")
    private String searchQuery;
    @SerializedName("search_results")
    private Integer searchResults;

    public SearchPayload(String searchQuery, Integer searchResults) {
        this.searchQuery = searchQuery;
        this.searchResults = searchResults;
    }
}
