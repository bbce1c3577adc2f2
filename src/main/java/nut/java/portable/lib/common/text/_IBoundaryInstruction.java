/*
 * Contract for boundary detectors: return the matched text and its length, or StringResult.EMPTY.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.core._IStringIterator;

public interface _IBoundaryInstruction extends _I {
    StringResult tryParse(_IStringIterator iterator);
}
