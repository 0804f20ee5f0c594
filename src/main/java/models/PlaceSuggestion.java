package models;

/** One address suggestion of the address autocomplete: the place's id and its two lines of text. */
public class PlaceSuggestion {
    public final String placeId;
    public final String primaryText;
    public final String secondaryText;

    /**
     * All fields are final, so a suggestion never changes after it is built. No argument is
     * checked for null.
     */
    public PlaceSuggestion(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
