/*
 * Unescapes by pattern only: on a find, it emits the text of group 1 but consumes the length of
 * the whole match; escaping never matches.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core.CommonMatcher;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.util.regex.Pattern;

public class SymbolPatternEscapeInstruction extends _Object
implements _IEscapeInstruction {
    
    private final Pattern symbolPattern;
    
    public SymbolPatternEscapeInstruction(Pattern symbolPattern) {
        this.symbolPattern = symbolPattern;
    }
    
    @Override
    public StringResult tryEscape(_IStringIterator iterator) {
        return StringResult.EMPTY;
    }
    
    @Override
    public StringResult tryUnescape(_IStringIterator iterator) {
        _IStringIterator.MatcherBox matchBox = iterator.look(this.symbolPattern);
        if (matchBox.isFound()) {
            CommonMatcher matcher = matchBox.matcher();
            // Example: if the whole match is "{x}" and group 1 captures "x", the result is ("x",
            // 3), so three input characters become one.
            return new StringResult(matcher.group(1),
                    _HandlerString.length(matcher.group()));
        }
        return StringResult.EMPTY;
    }
    
}
