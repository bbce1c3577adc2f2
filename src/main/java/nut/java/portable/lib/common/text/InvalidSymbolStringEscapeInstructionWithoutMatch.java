/*
 * Rejects a forbidden symbol during unescaping like the "with match" variant, but the thrown
 * NutParseException carries only the line and column, not the symbol; escaping never matches.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;

public class InvalidSymbolStringEscapeInstructionWithoutMatch extends _Object
implements _IEscapeInstruction {
    
    private final String symbol;
    private final String option;
    
    public InvalidSymbolStringEscapeInstructionWithoutMatch(String symbol, String option) {
        this.symbol = symbol;
        // No default key is applied here, so the option is used exactly as passed.
        this.option = option;
    }
    
    @Override
    public StringResult tryEscape(_IStringIterator iterator) {
        return StringResult.EMPTY;
    }
    
    @Override
    public StringResult tryUnescape(_IStringIterator iterator) {
        if (iterator.startsWith(symbol)) {
            throw _HandlerException.newOptionInstance(NutParseException::new, option, iterator.line(),
                    iterator.column());
        }
        return StringResult.EMPTY;
    }
}
