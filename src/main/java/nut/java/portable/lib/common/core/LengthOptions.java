/*
 * BYTES and CHARS are the two fixed instances that choose how a string's length is counted; they
 * carry no fields.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_ILengthOption;

/**
 * 字符串长度的计算方式
 */
public class LengthOptions extends _Enum implements _L_ILengthOption {

    public static final LengthOptions BYTES = new LengthOptions();
    public static final LengthOptions CHARS = new LengthOptions();

    protected LengthOptions(){
    }

}
