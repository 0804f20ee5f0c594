package sizechart;

import java.io.Serializable;
import java.util.List;

/**
 * A size chart of the size chart integration (read with Gson from its "sizeCharts" setting): its
 * title, icon, page URL and the condition (a type and values) that picks the products it applies
 * to.
 */
public class SizeChartInfo implements Serializable {
    public String title;
    public String iconUrl;
    public String url;
    public String conditionType;
    /**
     * Gson leaves this null when the setting omits it.
     */
    public List<String> conditionValues;

    public String getTitle() { return title; }
    public String getIconUrl() { return iconUrl; }
    public String getUrl() { return url; }
    /**
     * url is the only field with a setter, so it can be replaced after Gson fills in the rest.
     */
    public void setUrl(String url) { this.url = url; }
    public String getConditionType() { return conditionType; }
    public List<String> getConditionValues() { return conditionValues; }
}
