package models;

import io.realm.RealmObject;

/**
 * A social or contact account shown as a fast action in the drawer: its type ("PHONE", "EMAIL",
 * "WHATSAPP", "INSTAGRAM", ...), the text shown and the number, address or link it opens.
 */
public class SocialAccount extends RealmObject {
    public String type;
    public String title;
    public String value;
    /** 1 for the first account, 2 for the second. */
    public int slot;

    public String getType() { return type; }
    public String getTitle() { return title; }
    /**
     * The title is the only field with a setter; the other fields are written directly.
     */
    public void setTitle(String title) { this.title = title; }
    public String getValue() { return value; }
}
