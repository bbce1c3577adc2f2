/*
 * Records the outcome of one instruction attempt: the text to emit and how many input characters
 * it covers, where a null value marks no match.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._Object;

public class StringResult extends _Object {
    
    public static final StringResult EMPTY = new StringResult(null, 0);
    
    private final String value;
    private final int length;
    
    /**
     * The value and the length can differ; for example, unescaping "&amp;" to "&" gives value "&"
     * with length 5.
     */
    public StringResult(String value, int length) {
        this.value = value;
        this.length = length;
    }
    
    public boolean isPresent() {
        return this.value != null;
    }
    
    public boolean isEmpty() {
        return !isPresent();
    }
    
    public String value() {
        return this.value;
    }
    
    public int length() {
        return this.length;
    }
}
