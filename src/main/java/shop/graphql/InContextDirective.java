package shop.graphql;

/**
 * The @inContext directive: the market country (a CountryCode such as "US") and the language (a
 * LanguageCode such as "EN") the storefront answers in. An argument that is null is left out.
 */
public class InContextDirective extends GraphQLDirective {
    public final String country;
    public final String language;

    public InContextDirective(String country, String language) {
        super("inContext");
        this.country = country;
        this.language = language;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("@").append(name).append('(');
        if (country != null)
            sb.append("country:").append(country);
        if (language != null)
            sb.append(country != null ? "," : "").append("language:").append(language);
        return sb.append(')').toString();
    }
}
