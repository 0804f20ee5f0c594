package tracking;

/** The fields a tracking event can carry, with their request parameter names. */
public enum TrackerFields {
    EVENT_CATEGORY("e_c"), EVENT_ACTION("e_a"), ACTION_NAME("action_name"), URL_PATH("url"), DOWNLOAD("download"), REFERRER("urlref");

    public final String key;

    /**
     * key is the name written into TrackingEvent.values.
     */
    TrackerFields(String key) {
        this.key = key;
    }
}
