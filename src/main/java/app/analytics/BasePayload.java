/*
 * Holds the fields Gson writes into every payload that extends it: a fixed source label, the
 * locale as language and country joined by a hyphen (for example en and US give en-US), and a
 * fixed channel.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

import analytics.AppUtils;

public class BasePayload {

    @SerializedName("source")
    private String source = "Shopney Mobile App";
    @SerializedName("language_code")
    private String languageCode = AppUtils.getLocale().getLanguage() + "-" + AppUtils.getLocale().getCountry();
    @SerializedName("channel")
    private String channel = "ANDROID";
}
