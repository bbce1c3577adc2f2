/*
 * Recognises a boundary by regular expression: it asks the iterator to look for the pattern and,
 * on a find, reports the matched text as the value and its length as the number of characters
 * covered.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.util.regex.Pattern;

public class PatternBoundaryInstruction extends _Object
implements _IBoundaryInstruction {
    
    private final Pattern pattern;
    
    public PatternBoundaryInstruction(Pattern pattern) {
        this.pattern = pattern;
    }
    
    @Override
    public StringResult tryParse(_IStringIterator iterator) {
        _IStringIterator.MatcherBox matchBox = iterator.look(this.pattern);
        if (matchBox.isFound()) {
            return new StringResult(matchBox.matcher().group(),
                    _HandlerString.length(matchBox.matcher().group()));
        }
        return StringResult.EMPTY;
    }
    
}
