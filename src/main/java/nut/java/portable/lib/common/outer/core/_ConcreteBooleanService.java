/*
 * Implements the boolean service by delegating to java.lang.Boolean; the byte-array form first
 * turns the bytes into a string through _HandlerString and then parses that text.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._IBooleanService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;

/**
 * 全局布尔值服务类
 */
public class _ConcreteBooleanService extends _Object implements _IBooleanService {

    @Override
    public Boolean valueOf(String s) {
        return Boolean.valueOf(s);
    }

    @Override
    public Boolean valueOf(byte[] values) {
        // The result is true only when the decoded text equals "true" ignoring case; any other
        // text gives false.
        return valueOf(_HandlerString.newInstance(values));
    }

    @Override
    public boolean parseBoolean(String s) {
        return Boolean.parseBoolean(s);
    }

    @Override
    public int compare(boolean a, boolean b) {
        return Boolean.compare(a, b);
    }

}
