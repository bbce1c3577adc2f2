/*
 * Builds predicates over a Pattern that test one fixed input string. Each factory captures the
 * string, and each test creates a new matcher for the pattern being tested.
 */
package nut.java.portable.lib.common.util.outer.regex;

import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.regex.Pattern;

public class PatternPredicateBuilder extends PredicateBuilder<Pattern> {

    public PatternPredicateBuilder(_IPredicate<Pattern> internalPredicate) {
        super(internalPredicate);
    }

    /**
     * True only when the pattern covers the whole string; find accepts a match anywhere, and
     * lookingAt accepts one anchored at the start of the input.
     */
    public static PatternPredicateBuilder matches(String str) {
        return new PatternPredicateBuilder(pattern -> pattern.matcher(str).matches());
    }

    public static PatternPredicateBuilder find(String str) {
        return new PatternPredicateBuilder(pattern -> pattern.matcher(str).find());
    }

    public static PatternPredicateBuilder lookingAt(String str, int start) {
        return new PatternPredicateBuilder(pattern -> pattern.matcher(str).lookingAt(start));
    }

    public static PatternPredicateBuilder lookingAt(String str) {
        return new PatternPredicateBuilder(pattern -> pattern.matcher(str).lookingAt());
    }
}
