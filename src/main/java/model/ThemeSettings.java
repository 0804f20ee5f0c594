package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ThemeSettings extends RealmObject {
    @PrimaryKey
    public String id;
    public String fontFamily;
    public String primaryColor;
    public String primaryTextColor;
    public String secondaryColor;
    public String secondaryTextColor;

    public String getFontFamily() { return fontFamily; }
    public String getPrimaryColor() { return primaryColor; }
    public String getPrimaryTextColor() { return primaryTextColor; }
    public String getSecondaryColor() { return secondaryColor; }
    public String getSecondaryTextColor() { return secondaryTextColor; }
}
