/*
 * Unescape-only counterpart of StringEscapeInstruction: the symbol is turned back into the
 * character, but escaping never matches, so escape leaves text unchanged for this instruction.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;

public class SymbolStringEscapeInstruction extends _Object
implements _IEscapeInstruction {
    
    private final String character;
    private final String symbol;
    
    public SymbolStringEscapeInstruction(String character, String symbol) {
        this.character = character;
        this.symbol = symbol;
    }
    
    @Override
    public StringResult tryEscape(_IStringIterator iterator) {
        return StringResult.EMPTY;
    }
    
    @Override
    public StringResult tryUnescape(_IStringIterator iterator) {
        int length;
        // An empty symbol is never matched, since a present result covering zero characters would
        // keep transform from advancing.
        if ((length = _HandlerString.length(this.symbol)) > 0
                && iterator.startsWith(this.symbol)) {
            return new StringResult(this.character, length);
        }
        return StringResult.EMPTY;
    }
    
}
