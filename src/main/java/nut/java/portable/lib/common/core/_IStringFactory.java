/*
 * Overrides the inherited factory methods with narrower return types, _IStringManager and
 * _IStringIterator, so callers get this package's types without casting.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IStringFactory;

/**
 * 字符串工厂接口
 */
public interface _IStringFactory extends _IFactory, _L_IStringFactory {
    @Override
    _IStringManager newCharSequenceStringManager();

    @Override
    _IStringManager newCharArrayStringManager();

    @Override
    _IStringManager newCharArrayStringManager(int size);

    @Override
    _IStringIterator newStringIterator(String s);

    @Override
    _IStringIterator newCharArrayIterator(char[] cs);
}
