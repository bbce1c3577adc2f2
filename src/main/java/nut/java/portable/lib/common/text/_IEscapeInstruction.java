/*
 * Escape instructions work in both directions, each returning a StringResult; _IEscapeFunction
 * lets StringEscapeTransformer choose the direction through method references.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.core._IStringIterator;

public interface _IEscapeInstruction extends _I {
    StringResult tryEscape(_IStringIterator iterator);
    
    StringResult tryUnescape(_IStringIterator iterator);
    
    @FunctionalInterface
    interface _IEscapeFunction extends _I {
        StringResult tryTransform(_IEscapeInstruction instruction, _IStringIterator iterator);
    }
}
