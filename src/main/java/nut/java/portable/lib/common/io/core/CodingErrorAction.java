/*
 * Wraps one java.nio CodingErrorAction so it can be passed to the decoder and encoder wrappers,
 * which unbox it when setting the malformed or unmappable action and box the current action again
 * when it is read back. REPORT, IGNORE and REPLACE wrap the three java.nio constants.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

/**
 * wrapper of coding error action
 */
@API
public class CodingErrorAction extends _Object implements _IBoxed<java.nio.charset.CodingErrorAction> {

    public static final CodingErrorAction REPORT = new CodingErrorAction(java.nio.charset.CodingErrorAction.REPORT);
    public static final CodingErrorAction IGNORE = new CodingErrorAction(java.nio.charset.CodingErrorAction.IGNORE);
    public static final CodingErrorAction REPLACE = new CodingErrorAction(java.nio.charset.CodingErrorAction.REPLACE);

    private final java.nio.charset.CodingErrorAction internalCodingErrorAction;

    public CodingErrorAction(final java.nio.charset.CodingErrorAction internalCodingErrorAction) {
        this.internalCodingErrorAction = internalCodingErrorAction;
    }

    @Override
    public java.nio.charset.CodingErrorAction unbox() {
        return this.internalCodingErrorAction;
    }

    @Override
    public boolean equals(final Object o) {
        // Two wrappers are equal when the other object passes filterEqualsCast for this class and
        // both hold an equal java.nio action. So a fresh wrapper returned by
        // malformedInputAction() still equals the matching constant here, and hashCode uses the
        // same field to stay consistent with this.
        return this == o || Optional.ofNullable(o).filterEqualsCast(this.getClazz()).filter(other -> _HandlerObject.equals(internalCodingErrorAction, ((CodingErrorAction) other).internalCodingErrorAction)).isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalCodingErrorAction);
    }

    @Override
    public String toString() {
        return this.internalCodingErrorAction.toString();
    }
}
