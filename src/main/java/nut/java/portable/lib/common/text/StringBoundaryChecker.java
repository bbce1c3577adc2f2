/*
 * Keeps an ordered list of boundary instructions and tries each in turn against the iterator,
 * returning the first present result, so list order sets precedence when several instructions
 * could match.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.util.collection.core.ArrayList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class StringBoundaryChecker extends ArrayList<_IBoundaryInstruction> {
    
    /**
     * Shared instance returned by empty().
     */
    protected static final StringBoundaryChecker EMPTY = new StringBoundaryChecker();
    
    public static StringBoundaryChecker of(_IBoundaryInstruction... values) {
        return _HandlerCollection.of(StringBoundaryChecker::new, values);
    }
    
    protected StringBoundaryChecker() {}
    
    public static StringBoundaryChecker empty() {
        return EMPTY;
    }
    
    /**
     * When the list is empty, or no instruction matches, the result is StringResult.EMPTY.
     */
    public StringResult tryParse(_IStringIterator iterator) {
        StringResult result;
        for (_IBoundaryInstruction instruction : this) {
            if ((result = instruction.tryParse(iterator)).isPresent()) {
                return result;
            }
        }
        return StringResult.EMPTY;
    }
}
