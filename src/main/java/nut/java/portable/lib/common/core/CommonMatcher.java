/*
 * Abstract regex matcher contract that subclasses back with a real engine: find, lookingAt and
 * matches search a string, after which start, end and group report the latest match. region, reset
 * and the two bounds setters reconfigure the search and return a CommonMatcher, so calls can be
 * chained. replaceAll and replaceFirst produce rewritten strings.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.reflect.common.AccessPoint;

/**
 * 普通匹配器
 */
public abstract class CommonMatcher extends _Object {
    @AccessPoint
    public abstract int end();

    @AccessPoint
    public abstract int end(int group);

    /**
     * Name-based overloads of end, group and start sit beside the int-group forms;
     * CommonMatchResult only offers the int forms.
     */
    @AccessPoint
    public abstract int end(String name);

    @AccessPoint
    public abstract boolean find();

    @AccessPoint
    public abstract boolean find(int start);

    @AccessPoint
    public abstract String group(int group);

    @AccessPoint
    public abstract String group(String name);

    @AccessPoint
    public abstract String group();

    @AccessPoint
    public abstract int groupCount();

    @AccessPoint
    public abstract boolean hasAnchoringBounds();

    @AccessPoint
    public abstract boolean hasTransparentBounds();

    @AccessPoint
    public abstract boolean hitEnd();

    @AccessPoint
    public abstract boolean lookingAt();

    @AccessPoint
    public abstract boolean lookingAt(int start);

    @AccessPoint
    public abstract boolean matches();

    /**
     * Returns a CommonMatcher, so a region can be set and searched in one chained expression such
     * as region(a, b).find().
     */
    @AccessPoint
    public abstract CommonMatcher region(int start, int end);

    @AccessPoint
    public abstract int regionEnd();

    @AccessPoint
    public abstract int regionStart();

    @AccessPoint
    public abstract String replaceAll(String replacement);

    @AccessPoint
    public abstract String replaceFirst(String replacement);

    @AccessPoint
    public abstract boolean requireEnd();

    @AccessPoint
    public abstract CommonMatcher reset();

    @AccessPoint
    public abstract CommonMatcher reset(String input);

    @AccessPoint
    public abstract int start();

    @AccessPoint
    public abstract int start(int group);

    @AccessPoint
    public abstract int start(String name);

    /**
     * Returns the separate CommonMatchResult type, which keeps only the offset and group queries,
     * without the search, region or replace operations.
     */
    @AccessPoint
    public abstract CommonMatchResult toMatchResult();

    @AccessPoint
    public abstract CommonMatcher useAnchoringBounds(boolean value);

    @AccessPoint
    public abstract CommonMatcher useTransparentBounds(boolean value);
}
