/*
 * Common view of reflective types: unbox yields the JDK Type and typeName reads its name from it.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.reflect.Type;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.reflect.common.API;

@API
public interface _IType extends _I {

    Type unbox();

    /**
     * @see Type#getTypeName()
     */
    default String typeName() {
        return unbox().getTypeName();
    }
}
