package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;

/**
 * A token a reader reacts to.<br>
 * Tokens are ordered by their text, so a longer token follows the shorter tokens it starts with.
 *
 * @see TokenInstructions
 */
public interface _ITokenInstruction extends _I, _IComparable<_ITokenInstruction> {

    /**
     * @return whether this token is next in the input of the given iterator.
     */
    boolean matches(_IStringIterator iterator);

    /**
     * @return the text of this token.
     */
    String stringValue();

    @Override
    default int compareTo(_ITokenInstruction other) {
        return _HandlerString.compare(stringValue(), other.stringValue());
    }
}
