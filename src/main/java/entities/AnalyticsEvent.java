/*
 * An analytics event's name, entity, platform and data as strings; reset sets all four back to
 * null.
 */
package entities;

public class AnalyticsEvent {
    public String name;
    public String entity;
    public String platform;
    public String data;


    public enum EventName { APP_OPEN, APP_DOWNLOAD }
    public enum EntityType { APPLICATION }

    public void reset() { name = null; entity = null; platform = null; data = null; }
}
