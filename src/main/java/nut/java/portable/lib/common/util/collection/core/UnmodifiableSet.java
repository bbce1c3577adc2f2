/*
 * Read-only view over an _ISet whose only addition is api(), wrapped by
 * Collections.unmodifiableSet so the java.util view is read-only too.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collections;
import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public class UnmodifiableSet<T, A extends _ISet<T>> extends UnmodifiableCollection<T, A> implements _ISet<T> {

    public UnmodifiableSet(A internalCollection) {
        super(internalCollection);
    }


    @Override
    public Set<T> api() {
        return Collections.unmodifiableSet(internalCollection.api());
    }

}
