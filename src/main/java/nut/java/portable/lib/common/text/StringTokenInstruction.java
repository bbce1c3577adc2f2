/*
 * Token instruction for a fixed string: matches compares the string with the next length
 * characters the iterator peeks, and stringValue returns the string.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;

public class StringTokenInstruction extends _Object
implements _ITokenInstruction {
    
    private final String string;
    private final int length;
    
    public StringTokenInstruction(String string) {
        this.string = string;
        // The length is computed once, since every matches call peeks this many characters.
        this.length = _HandlerString.length(this.string);
    }
    
    @Override
    public boolean matches(_IStringIterator stringIterator) {
        return _HandlerObject.equals(this.string, stringIterator.peekString(this.length));
    }
    
    @Override
    public String stringValue() {
        return this.string;
    }
}
