/*
 * Root marker for a typed node view; it adds no methods beyond the typed interface.
 */
package nut.java.portable.lib.common.lite.serialize;

public interface _L_ISObjectRoot<T extends _L_ISObject> extends _L_ITypedSObject<T> {
}
