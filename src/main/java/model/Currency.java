package model;

/**
 * A currency of the shop's markets: ISO code (e.g. "EUR"), display name and symbol.
 */
public class Currency implements java.io.Serializable {
    /**
     * Every field is a String, so the whole object serializes as is.
     */
    public String code;
    public String name;
    public String symbol;
    /** The language that goes with this currency (e.g. "de" for EUR in a German store), if any. */
    public String languageCode;

    /**
     * languageCode is left null here.
     */
    public Currency(String code, String name, String symbol) {
        this.code = code;
        this.name = name;
        this.symbol = symbol;
    }
}
