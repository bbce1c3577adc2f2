/*
 * Keeps the singleton instances of annotated classes in one set and drives their register and
 * unregister calls. register discovers classes through Clazz.pool(), calls each one's instance
 * method and adds the result to this set. It then registers each result that is an _IRegisterAble,
 * other than the pool itself and _ILibrary instances. unregister walks the same set with the same
 * exclusions and then empties it.
 */
package nut.java.portable.lib.common.outer.singleton;

import nut.java.portable.lib.common.core._IRegisterAble;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.Method;
import nut.java.portable.lib.common.reflect._IAccessibleObject;
import nut.java.portable.lib.common.util.collection.core.HashSet;
import nut.java.portable.reflect.common.Singleton;

/**
 * Collection of static instances connected with a register-unregister interface.
 */
@Singleton
public class SingletonPool extends HashSet<Object> implements _IRegisterAble {

    private static SingletonPool instance;

    private SingletonPool() {
        // Set membership uses classEquals and classHashCode rather than the instances' own equals
        // and hashCode.
        super(_L_HandlerObject::classEquals, _L_HandlerObject::classHashCode);
    }

    public static SingletonPool instance() {
        // The instance is created lazily on the first call, with no locking.
        if(instance == null) {
            instance = new SingletonPool();
        }
        return instance;
    }

    /**
     * Find all pooled classes annotated with the @Singleton annotation, collect their static instance and register it.
     */
    @Override
    public void register() {

        // instance is invoked with a null receiver, so it is called as a static method. Each
        // result is added to the set before filtering, including this pool if its own class is
        // found, and equalTo(this) keeps register from calling itself again.
        Clazz.pool().valuesStream().filterNutCanonicalName()
                .filter(clazz -> clazz.findAnnotation(Clazz.of(Singleton.class)).filterNot(Singleton::exclude).isPresent())
                .map(clazz -> clazz.method("instance")).box(Method.MethodStream::new).map
                (_IAccessibleObject::enableAccess).map(method -> method.invoke(null))
                .map(FunctionBuilder.consumerIdentity(this::add))
                .filterNot(PredicateBuilder.equalTo(this))
                .filterNot(Clazz.of(_ILibrary.class)::isInstance)
                .filterInstanceCast(Clazz.of(_IRegisterAble.class)).forEachNut(_IRegisterAble::register);
    }

    /**
     * Unregister all registered instances and delete the collection.
     */
    @Override
    public void unregister() {

        this
                .stream()
                .filterNot(PredicateBuilder.equalTo(this))
                .filterNot(Clazz.of(_ILibrary.class)::isInstance)
                .filterInstanceCast(Clazz.of(_IRegisterAble.class))
                .forEachNut(_IRegisterAble::unregister);
        // Clearing after unregistering means a later register starts from an empty set.
        this.clear();

    }
}
