/*
 * Narrows the return types of the node interface to T through covariant overrides, so chained
 * calls on a typed tree stay typed. Every base method that returns a node is redeclared here:
 * getChild, the setters, the newS, put, add, replace and remove overloads, both findObject
 * overloads and root. The scalar getters and value finders are inherited unchanged because they
 * return values, not nodes. T is bounded by the node interface, which keeps each override a valid
 * implementation of the base signature.
 */
package nut.java.portable.lib.common.lite.serialize;

import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;

public interface _L_ITypedSObject<T extends _L_ISObject> extends _L_ISObject {

    T getChild();

    T setBoolean(final Boolean value);

    T setInteger(final _L_IBigInteger value);

    T setDecimal(final _L_IBigDecimal value);

    T setString(final String value);

    T setData(final byte[] value);

    /**
     * The newS overrides are listed in a different order from the base interface; order has no
     * effect on which base method each one overrides.
     */
    T newSObject(final boolean needAttach);

    T newSArray(final boolean needAttach);

    T newSString(final boolean needAttach);

    T newSInteger(final boolean needAttach);

    T newSBoolean(final boolean needAttach);

    T newSDecimal(final boolean needAttach);

    T newSEmpty(final boolean needAttach);

    T newSData(final boolean needAttach);

    T putEmpty();

    T putBoolean(final Boolean value);

    T putInteger(final _L_IBigInteger value);

    T putDecimal(final _L_IBigDecimal value);

    T putString(final String value);

    T putData(final byte[] value);

    T putArray(final boolean isComplex);

    T putObject(final boolean isComplex);

    T putEmpty(final String key);

    T putBoolean(final String key, final Boolean value);

    T putInteger(final String key, final _L_IBigInteger value);

    T putDecimal(final String key, final _L_IBigDecimal value);

    T putString(final String key, final String value);

    T putData(final String key, final byte[] value);

    T putArray(final String key, final boolean isComplex);

    T putObject(final String key, final boolean isComplex);

    T findObject(final int index);

    T addEmpty(int index);

    T addBoolean(final int index, final Boolean value);

    T addInteger(final int index, final _L_IBigInteger value);

    T addDecimal(final int index, final _L_IBigDecimal value);

    T addString(final int index, final String value);

    T addData(final int index, final byte[] value);

    T addArray(final int index, final boolean isComplex);

    T addObject(final int index, final boolean isComplex);

    T replaceEmpty(int index);

    T replaceBoolean(final int index, final Boolean value);

    T replaceInteger(final int index, final _L_IBigInteger value);

    T replaceDecimal(final int index, final _L_IBigDecimal value);

    T replaceString(final int index, final String value);

    T replaceData(final int index, final byte[] value);

    T replaceArray(final int index, final boolean isComplex);

    T replaceObject(final int index, final boolean isComplex);

    /**
     * Removal also yields T, so the node handed back needs no cast on a typed tree.
     */
    T removeObject(final int index, final boolean isComplex);

    T removeObject(final String key, final boolean isComplex);

    T addEmpty();

    T addBoolean(final Boolean value);

    T addInteger(final _L_IBigInteger value);

    T addDecimal(final _L_IBigDecimal value);

    T addString(final String value);

    T addData(final byte[] value);

    T addArray(final boolean isComplex);

    T addObject(final boolean isComplex);

    T findObject(final String key);

    /**
     * Since root returns T, navigating up from any child ends at the same typed view; an
     * implementation cannot hand back a root of another node type.
     */
    T root();


}
