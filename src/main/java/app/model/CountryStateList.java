package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A country's states (provinces), for the address form's state picker. */
public class CountryStateList implements Serializable {
    public String countryCode;
    public ArrayList<State> states = new ArrayList<>();

    public static class State implements Serializable {
        public String code;
        public String name;
    }

    /**
     * The states of the country with the given ISO code, read from the optional asset
     * country_states.json ({"US":[{"code":"AL","name":"Alabama"},...],...}); none when the asset
     * or the country is missing.
     */
    public CountryStateList(android.content.Context context, String countryCode) {
        this.countryCode = countryCode;
        // try-with-resources closes the reader on success and on failure. The file is read as
        // UTF-8.
        try (java.io.Reader reader = new java.io.InputStreamReader(context.getAssets().open("country_states.json"), java.nio.charset.StandardCharsets.UTF_8)) {
            com.google.gson.JsonObject all = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
            // A country missing from the file leaves the list empty.
            com.google.gson.JsonElement list = all.get(countryCode);
            // Only an array value is read; any other value leaves the list empty.
            if (list != null && list.isJsonArray())
                for (com.google.gson.JsonElement item : list.getAsJsonArray())
                    states.add(new com.google.gson.Gson().fromJson(item, State.class));
        } catch (java.io.IOException | RuntimeException e) {
            // No state list for this country: the state field stays free text.
        }
    }
}
