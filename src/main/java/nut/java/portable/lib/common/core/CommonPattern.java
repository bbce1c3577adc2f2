/*
 * Abstract compiled-pattern type: matcher builds a CommonMatcher over one input string, the two
 * predicate methods expose whole-match and find tests as _IPredicate, and split breaks a string
 * apart.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * 统一的正则编译接口
 */
public abstract class CommonPattern extends _Object {
    @AccessPoint
    public abstract CommonMatcher matcher(String s);

    @AccessPoint
    public abstract _IPredicate<String> asMatchPredicate();

    @AccessPoint
    public abstract _IPredicate<String> asFindPredicate();

    @AccessPoint
    public abstract String[] split(String s);

    @AccessPoint
    public abstract String[] split(String s, int limit);
}
