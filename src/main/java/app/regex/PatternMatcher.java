package app.regex;

import java.util.regex.Matcher;

import app.phone.NumberDesc;

public final class PatternMatcher {
    public final PatternCache cache;

    public PatternMatcher() {
        this.cache = new PatternCache(100);
    }

    public boolean matchesPattern(CharSequence input, NumberDesc numberDesc, boolean anchored) {
        if (numberDesc.pattern.length() == 0) {
            return false;
        }
        Matcher matcher = this.cache.getPattern(numberDesc.pattern).matcher(input);
        return matcher.lookingAt() && (matcher.matches() || anchored);
    }
}
