/*
 * Detects a fixed-string boundary: it peeks as many characters as the string has and, when they
 * equal the string, reports the string itself with that length as covered.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;

public class StringBoundaryInstruction extends _Object implements _IBoundaryInstruction {
    
    private final int length;
    private final String string;
    
    public StringBoundaryInstruction(String string) {
        // The length is computed once, because every tryParse peeks exactly this many characters.
        this.length = _HandlerString.length(string);
        this.string = string;
    }
    
    @Override
    public StringResult tryParse(_IStringIterator iterator) {
        if (_HandlerObject.equals(iterator.peekString(this.length), this.string)) {
            return new StringResult(this.string, this.length);
        }
        return StringResult.EMPTY;
    }
    
}
