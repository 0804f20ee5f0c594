/*
 * Tests input against a phone metadata description's national number pattern, with compiled
 * patterns drawn from a 100-entry cache.
 */
package app.regex;

import java.util.regex.Matcher;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;

public final class PatternMatcher {
    public final PatternCache cache;

    public PatternMatcher() {
        this.cache = new PatternCache(100);
    }

    public boolean matchesPattern(CharSequence input, PhoneNumberDesc numberDesc, boolean anchored) {
        if (numberDesc.getNationalNumberPattern().length() == 0) {
            return false;
        }
        Matcher matcher = this.cache.getPattern(numberDesc.getNationalNumberPattern()).matcher(input);
        // lookingAt needs a match at the start. Unless anchored is true, the whole input must
        // match too.
        return matcher.lookingAt() && (matcher.matches() || anchored);
    }
}
