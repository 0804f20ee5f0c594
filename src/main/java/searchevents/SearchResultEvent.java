package searchevents;

import org.json.JSONObject;

import api.ApiModels;

/** A live-search answer: the JSON of a search provider, or the storefront's predictive search. */
public class SearchResultEvent {
    /**
     * Which of the two fields is filled depends on the search source.
     */
    public JSONObject jsonResult;
    public ApiModels.PredictiveSearch predictiveSearch;
}
