/*
 * Rewrites text in either direction through an ordered list of escape instructions. transform
 * walks the input with a string iterator and offers each position to the instructions in list
 * order through tryTransform. The first present result writes its replacement and skips the
 * characters it covers; otherwise one character or newline sequence is copied unchanged. escape
 * and unescape pick the direction by passing the matching interface method, and the public try
 * methods let a caller apply the instructions at a single position into its own string manager.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.util.collection.core.ArrayList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class StringEscapeTransformer extends ArrayList<_IEscapeInstruction> {
    
    protected static final StringEscapeTransformer EMPTY = new StringEscapeTransformer();
    
    protected StringEscapeTransformer() {}
    
    public static StringEscapeTransformer empty() {
        return EMPTY;
    }
    
    public static StringEscapeTransformer of(_IEscapeInstruction... values) {
        return _HandlerCollection.of(StringEscapeTransformer::new,
                values);
    }
    
    public String transform(String string, _IEscapeInstruction._IEscapeFunction escapeFunction) {
        _IStringIterator iterator = _HandlerString.factory().newStringIterator(string);
        // With no instructions, the input is returned unchanged.
        if (this.size() == 0) {
            return string;
        }
        _IStringManager manager = _HandlerString.factory().newCharArrayStringManager();
        while (iterator.hasNext()) {
            // Example with StringEscapeInstruction("&", "&amp;"): unescaping "a&amp;b" copies "a";
            // then the instruction returns ("&", 5), so "&" is written and five characters are
            // skipped; then "b" is copied, giving "a&b".
            if (this.tryTransform(manager, iterator, escapeFunction, false).isEmpty()) {
                manager.append(iterator.hasNextNewline()
                        ? (Object) iterator.nextNewline()
                        : (Object) Character.valueOf(iterator.next()));
            }
        }
        return manager.toString();
    }
    
    public String escape(String string) {
        return transform(string, _IEscapeInstruction::tryEscape);
    }
    
    public String unescape(String string) {
        return transform(string, _IEscapeInstruction::tryUnescape);
    }
    
    public StringResult tryEscape(_IStringManager stringManager, _IStringIterator iterator) {
        return tryEscape(stringManager, iterator, false);
    }
    
    public StringResult tryUnescape(_IStringManager stringManager, _IStringIterator iterator) {
        return tryUnescape(stringManager, iterator, false);
    }
    
    public StringResult tryEscape(_IStringManager stringManager, _IStringIterator iterator, boolean preserveOriginal) {
        return tryTransform(stringManager, iterator, _IEscapeInstruction::tryEscape, preserveOriginal);
    }
    
    public StringResult tryUnescape(_IStringManager stringManager, _IStringIterator iterator, boolean preserveOriginal) {
        return tryTransform(stringManager, iterator, _IEscapeInstruction::tryUnescape, preserveOriginal);
    }
    
    protected StringResult tryTransform(_IStringManager stringManager, _IStringIterator iterator,
            _IEscapeInstruction._IEscapeFunction escapeFunction, boolean preserveOriginal) {
        StringResult result;
        for (_IEscapeInstruction instruction : this) {
            if ((result = escapeFunction.tryTransform(instruction, iterator)).isPresent()) {
                // With preserveOriginal set, the replacement is left out and the consumed input is
                // copied instead, so the caller learns what matched only from the returned result.
                stringManager.append(preserveOriginal ? "" : result.value());
                for (int i = 0; i < result.length(); i++) {
                    String s;
                    // If nextNewline returns a two-character sequence, i rises by 1 and the loop
                    // increment brings it to 2, so a length-2 result over that newline ends in one
                    // step.
                    if (iterator.hasNextNewline()) {
                        // a newline sequence may span several characters
                        i += _HandlerString.length(s = iterator.nextNewline()) - 1;
                    } else {
                        s = _HandlerString.valueOf(iterator.next());
                    }
                    stringManager.append(preserveOriginal ? s : "");
                }
                return result;
            }
        }
        return StringResult.EMPTY;
    }
}
