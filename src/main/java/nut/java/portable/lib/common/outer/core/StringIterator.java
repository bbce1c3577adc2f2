/*
 * Builds a character iterator over a whole string, handing the parent class the text, its char
 * array, start offset 0 and its length.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.handler._HandlerString;

/**
 * 全局字符串迭代器
 */
public class StringIterator extends CommonStringIterator {

    /**
     * 字符串 -> 字符串迭代器, 方便进行字符串内遍历
     *
     * @param content 字符串内容
     */
    public StringIterator(String content) {
        super(content,
                _HandlerString.toCharArray(content),
                0,
                _HandlerString.length(content));
    }

}
