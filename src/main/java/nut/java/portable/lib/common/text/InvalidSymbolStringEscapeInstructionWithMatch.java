/*
 * Rejects a forbidden symbol during unescaping by throwing a NutParseException built from the
 * option key, the symbol, the line and the column; escaping never matches.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.util.optional.Optional;

public class InvalidSymbolStringEscapeInstructionWithMatch extends _Object
implements _IEscapeInstruction {
    
    private final String symbol;
    private final String option;
    
    public InvalidSymbolStringEscapeInstructionWithMatch(String symbol, String option) {
        this.symbol = symbol;
        // A null option falls back to the "unexpected.token" key.
        this.option = Optional.ofNullable(option).orElse("unexpected.token");
    }
    
    @Override
    public StringResult tryEscape(_IStringIterator iterator) {
        return StringResult.EMPTY;
    }
    
    @Override
    public StringResult tryUnescape(_IStringIterator iterator) {
        if (iterator.startsWith(symbol)) {
            // The arguments follow the fragment, line, column shape of Parameters.toArguments.
            throw _HandlerException.newOptionInstance(NutParseException::new, option,
                    symbol, iterator.line(), iterator.column());
        }
        return StringResult.EMPTY;
    }
}
