/*
 * Wraps a java.util.regex.Matcher behind the library's CommonMatcher API. All match state (current
 * match, region, bounds) lives in the wrapped matcher, so the usual Java order holds: start, end
 * and group are only meaningful after a successful find, matches or lookingAt. Methods that change
 * state (region, reset, the bounds switches) return this wrapper, not the Java matcher, so chained
 * calls stay in this API. The functional replace methods, results and toMatchResult turn each Java
 * match result into the library's MatchResult before handing it out.
 */
package nut.java.portable.lib.common.util.regex;

import nut.java.portable.lib.common.core.CommonMatcher;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class Matcher extends CommonMatcher implements _IBoxed<java.util.regex.Matcher> {
    private final java.util.regex.Matcher internalMatcher;

    public Matcher(java.util.regex.Matcher matcher) {
        this.internalMatcher = matcher;
        _HandlerObject.requireNonNull(this.internalMatcher);
    }

    public static String quoteReplacement(String s) {
        return java.util.regex.Matcher.quoteReplacement(s);
    }

    // region __静态方法__
    public static String quoteBacklashes(String in) {
        return _HandlerString.replace(in, "\\", "\\\\");
    }

    public static String quoteDollars(String in) {
        return _HandlerString.replace(in, "$", "\\$");
    }

    // endRegion
    public String replaceAll(_IFunction<MatchResult, String> function) {
        return this.internalMatcher.replaceAll(matchResult -> function.exec(new MatchResult(matchResult)));
    }

    /**
     * Same wrapping as the functional replaceAll, but only the first match is replaced.
     */
    public String replaceFirst(_IFunction<MatchResult, String> function) {
        return this.internalMatcher.replaceFirst(matchResult -> function.exec(new MatchResult(matchResult)));
    }

    /**
     * Java's results() does not reset the matcher. Matching starts when the terminal stream
     * operation runs, from the region start or just after the last match found earlier, and each
     * element is wrapped as it flows through map.
     */
    public Stream<MatchResult> results() {
        java.util.stream.Stream<java.util.regex.MatchResult> stream = this.internalMatcher.results();
        return Stream.fromApi(stream).map(MatchResult::new);
    }

    @Override
    public java.util.regex.Matcher unbox() {
        return this.internalMatcher;
    }

    @Override
    public int end() {
        return this.internalMatcher.end();
    }

    @Override
    public int end(int group) {
        return this.internalMatcher.end(group);
    }

    @Override
    public int end(String name) {
        return this.internalMatcher.end(name);
    }

    @Override
    public boolean find() {
        return this.internalMatcher.find();
    }

    @Override
    public boolean find(int start) {
        return this.internalMatcher.find(start);
    }

    @Override
    public String group(int group) {
        return this.internalMatcher.group(group);
    }

    @Override
    public String group(String name) {
        return this.internalMatcher.group(name);
    }

    @Override
    public String group() {
        return this.internalMatcher.group();
    }

    @Override
    public int groupCount() {
        return this.internalMatcher.groupCount();
    }

    @Override
    public boolean hasAnchoringBounds() {
        return this.internalMatcher.hasAnchoringBounds();
    }

    @Override
    public boolean hasTransparentBounds() {
        return this.internalMatcher.hasTransparentBounds();
    }

    @Override
    public boolean lookingAt() {
        return this.internalMatcher.lookingAt();
    }

    @Override
    public boolean matches() {
        return this.internalMatcher.matches();
    }

    @Override
    public Matcher region(int start, int end) {
        this.internalMatcher.region(start, end);
        return this;
    }

    @Override
    public int regionEnd() {
        return this.internalMatcher.regionEnd();
    }

    @Override
    public int regionStart() {
        return this.internalMatcher.regionStart();
    }

    @Override
    public String replaceAll(String replacementString) {
        return this.internalMatcher.replaceAll(replacementString);
    }

    @Override
    public String replaceFirst(String replacementString) {
        return this.internalMatcher.replaceFirst(replacementString);
    }

    @Override
    public Matcher reset() {
        this.internalMatcher.reset();
        return this;
    }

    @Override
    public Matcher reset(String input) {
        this.internalMatcher.reset(input);
        return this;
    }

    @Override
    public int start() {
        return this.internalMatcher.start();
    }

    @Override
    public int start(int group) {
        return this.internalMatcher.start(group);
    }

    @Override
    public int start(String name) {
        return this.internalMatcher.start(name);
    }

    @Override
    public MatchResult toMatchResult() {
        // Takes a snapshot of the current match. The snapshot stays the same when the matcher
        // later moves on.
        return new MatchResult(this.internalMatcher.toMatchResult());
    }

    @Override
    public Matcher useAnchoringBounds(boolean b) {
        this.internalMatcher.useAnchoringBounds(b);
        return this;
    }

    @Override
    public Matcher useTransparentBounds(boolean b) {
        this.internalMatcher.useTransparentBounds(b);
        return this;
    }

    @Override
    public boolean hitEnd() {
        return this.internalMatcher.hitEnd();
    }

    @Override
    public boolean lookingAt(int start) {
        // Implemented by narrowing the region, so the region change stays in place after the call.
        // For example, with region 0..10, lookingAt(3) leaves the region at 3..10, and the reset
        // done by region drops any earlier match.
        return this.region(start, this.regionEnd()).lookingAt();
    }

    @Override
    public boolean requireEnd() {
        return this.internalMatcher.requireEnd();
    }

    @Override
    public String toString() {
        return this.internalMatcher.toString();
    }
}
