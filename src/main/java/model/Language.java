package model;

/** A language the app is offered in (FeatureFlags.getLanguages()). */
public class Language {
    public String code;
    public String name;

    public String getCode() { return code; }
    public String getName() { return name; }

    // Members are added below this line as the screens and tasks that use them come in.
}
