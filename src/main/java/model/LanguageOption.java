/*
 * Plain holder of a language code and its display name.
 */
package model;

public class LanguageOption {
    public String languageCode;
    public String displayName;

    public String getLanguageCode() { return languageCode; }
    public String getDisplayName() { return displayName; }
}
