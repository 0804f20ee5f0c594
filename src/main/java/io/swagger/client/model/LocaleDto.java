package io.swagger.client.model;

/** A locale of /api/config/locales. */
public class LocaleDto {
    /** The language code (e.g. "de") and its display name (e.g. "Deutsch"). */
    public String code;
    /**
     * Without annotations the field names are the JSON keys; renaming either breaks parsing.
     */
    public String name;
}
