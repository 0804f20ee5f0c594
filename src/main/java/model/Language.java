package model;

/** A language the app is offered in (FeatureFlags.getLanguages()). */
public class Language {
    public String code;
    public String name;

    /**
     * Plain accessors: nothing here sets the fields, so either may be null.
     */
    public String getCode() { return code; }
    public String getName() { return name; }
}
