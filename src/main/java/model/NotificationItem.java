package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/** A notification of the notification list: its title, message, date and the data saying what it points at. */
public class NotificationItem extends RealmObject {
    public String id;
    public String title;
    public String message;
    public String date;
    public RealmList<NotificationField> fields;

    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setMessage(String message) { this.message = message; }
    public void setDate(String date) { this.date = date; }
    public void setFields(RealmList<NotificationField> fields) { this.fields = fields; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getDate() { return date; }

    /** The notification's data fields, or null when it has none. */
    public RealmList<NotificationField> getData() { return fields; }

    /** The value of the data field with the key, or null. */
    public String getDataValue(String key) {
        // An item with no fields gives null, not an empty result.
        if (fields == null)
            return null;
        // The first field with the key wins and later duplicates are ignored. The key must not be
        // null, because key.equals is called on it.
        for (NotificationField field : fields)
            if (key.equals(field.key))
                return field.value;
        // This is also null when no field has the key, the same as when there are no fields.
        return null;
    }
}
