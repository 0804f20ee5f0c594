package app.analytics;

import com.google.gson.annotations.SerializedName;

/** Language change properties for Klaviyo: the language before and the one chosen. */
public class LanguageChangePayload extends BasePayload {
    /**
     * Gson writes these fields under the snake_case keys, so renaming the Java fields leaves the
     * JSON unchanged.
     */
    @SerializedName("previous_language")
    private String previousLanguage;
    @SerializedName("selected_language")
    private String selectedLanguage;

    public LanguageChangePayload(String previousLanguage, String selectedLanguage) {
        this.previousLanguage = previousLanguage;
        this.selectedLanguage = selectedLanguage;
    }
}
