/*
 * Concrete object service: hashing by the 31-multiplier fold, display strings for arrays, and
 * identity and class comparisons.
 */
package nut.java.portable.lib.common.outer.core;

import java.lang.reflect.Array;
import java.util.Arrays;

import nut.java.portable.lib.common.core._IObjectService;
import nut.java.portable.lib.common.core._Object;

/**
 * 全局对象服务类
 * Global object service class
 */
public class _ConcreteObjectService extends _Object implements _IObjectService {

    @Override
    public int hash(Object... objects) {
        // A null varargs array hashes to 0. Otherwise the fold starts at 1, so an empty array
        // gives 1 and hash("a") gives 31*1+97 = 128, the same as Arrays.hashCode.
        return objects == null ? 0 : hashResult(1, objects);
    }

    @Override
    public int hashResult(int initialResult, Object... objects) {
        int result = initialResult;
        for (Object object : objects) {
            // Each step multiplies by 31 and adds the element's hash, with null counting as 0;
            // hashResult(1, null, null) gives 31*(31*1+0)+0 = 961.
            result = 31 * result + (object == null ? 0 : object.hashCode());
        }
        return result;
    }

    @Override
    public String toPrettyString(Object object) {
        // Object arrays are tested first so that nested arrays are expanded by deepToString; the
        // reflective loop below would print them in their identity form.
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        if (object != null && object.getClass().isArray()) {
            // primitive array
            StringBuilder builder = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(object); i++) {
                // Primitive arrays are read one element at a time through reflection: an int[] of
                // 1 and 2 gives "[1, 2]".
                builder.append(i > 0 ? ", " : "").append(Array.get(object, i));
            }
            return builder.append("]").toString();
        }
        return String.valueOf(object);
    }

    @Override
    public String toString(Object object) {
        return String.valueOf(object);
    }

    @Override
    public int identityHashCode(Object object) {
        return System.identityHashCode(object);
    }

    @Override
    public boolean identityEquals(Object a, Object b) {
        return a == b;
    }

    @Override
    public boolean classEquals(Object a, Object b) {
        // Two nulls are equal by a == b; a single null gives false; otherwise the runtime classes
        // must be identical, so subclasses do not match.
        return a == b || (a != null && b != null && a.getClass() == b.getClass());
    }

    @Override
    public int classHashCode(Object object) {
        return object == null ? 0 : object.getClass().hashCode();
    }

}
