package translate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A keyed translate request: the API key, the target language and the key/value texts. */
public class TranslateKeysRequest {
    /**
     * Gson writes these annotation names, not the field names, so the JSON keys change only with
     * the annotations.
     */
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("language")
    private String language;
    @SerializedName("debug")
    private boolean debug;
    @SerializedName("keys")
    private List<Key> keys;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setKeys(List<Key> keys) {
        this.keys = keys;
    }

    /** One text, sent as its key and its value. */
    public static class Key {
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private String value;

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
