/*
 * Abstract, read-only view of one regex match: subclasses report start and end offsets and the
 * captured text, for the whole match or for a numbered group.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.reflect.common.AccessPoint;

/**
 * 普通匹配结果接口
 */
public abstract class CommonMatchResult extends _Object {
    @AccessPoint
    public abstract int start();

    @AccessPoint
    public abstract int start(int group);

    @AccessPoint
    public abstract String group(int group);

    @AccessPoint
    public abstract int groupCount();

    @AccessPoint
    public abstract int end();

    @AccessPoint
    public abstract int end(int group);

}
