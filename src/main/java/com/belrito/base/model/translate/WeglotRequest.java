package com.belrito.base.model.translate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import translate.WordEntry;

/**
 * The body of a Weglot translate call: the words in the original language ("l_from") to
 * translate into the target language ("l_to"), with the request's origin.
 */
public class WeglotRequest {
    /**
     * Setters not called leave their fields null. Gson leaves null fields out of the JSON by
     * default.
     */
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("l_to")
    private String language;
    /**
     * The value given to setPackageName is sent as "request_url".
     */
    @SerializedName("request_url")
    private String packageName;
    @SerializedName("words")
    private List<WordEntry> words;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setWords(List<WordEntry> words) {
        this.words = words;
    }
}
