/*
 * Implements the string factory by handing each request to a new instance of one concrete class:
 * CharSequenceStringManager, or CharArrayStringManager optionally given a size, for managers, and
 * StringIterator over a String or CharArrayIterator over a char array for iterators. It keeps no
 * state, so each call returns a fresh object.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._IStringFactory;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.core._Object;

/**
 * 全局字符串工厂类
 * Global string factory class
 */
public class _ConcreteStringFactory extends _Object implements _IStringFactory {

    @Override
    public _IStringManager newCharSequenceStringManager() {
        return new CharSequenceStringManager();
    }

    @Override
    public _IStringManager newCharArrayStringManager() {
        return new CharArrayStringManager();
    }

    @Override
    public _IStringManager newCharArrayStringManager(int size) {
        return new CharArrayStringManager(size);
    }

    @Override
    public _IStringIterator newStringIterator(String s) {
        return new StringIterator(s);
    }

    @Override
    public _IStringIterator newCharArrayIterator(char[] cs) {
        return new CharArrayIterator(cs);
    }

}
