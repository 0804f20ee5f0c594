package filters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import model.QueryOptions;

/** Reads the filter screen's JSON answer. */
public final class FilterParser {
    private FilterParser() {
    }

    /**
     * The sort options of the filter JSON: its "sortOptions" array of {title, sortKey, reverse};
     * an empty list when there is none or the JSON cannot be read.
     */
    public static ArrayList<QueryOptions> parseSortOptions(String json) {
        ArrayList<QueryOptions> options = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).optJSONArray("sortOptions");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                QueryOptions option = new QueryOptions();
                option.title = o.optString("title", null);
                option.sortKey = o.optString("sortKey", null);
                option.reverse = o.optBoolean("reverse", false);
                options.add(option);
            }
        } catch (Exception unreadable) {
            // no options
        }
        return options;
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
