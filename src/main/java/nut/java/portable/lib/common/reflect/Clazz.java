package nut.java.portable.lib.common.reflect;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Executable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.function.StringPredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutClassCastException;
import nut.java.portable.lib.common.lite.lite.exception.NutClassNotFoundException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchFieldException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchMethodException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.reflect._L_IClazz;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.time.DayOfWeek;
import nut.java.portable.lib.common.time.Duration;
import nut.java.portable.lib.common.time.Instant;
import nut.java.portable.lib.common.time.LocalDate;
import nut.java.portable.lib.common.time.LocalDateTime;
import nut.java.portable.lib.common.time.LocalTime;
import nut.java.portable.lib.common.time.Month;
import nut.java.portable.lib.common.time.MonthDay;
import nut.java.portable.lib.common.time.OffsetDateTime;
import nut.java.portable.lib.common.time.OffsetTime;
import nut.java.portable.lib.common.time.Period;
import nut.java.portable.lib.common.time.Year;
import nut.java.portable.lib.common.time.YearMonth;
import nut.java.portable.lib.common.time.ZoneId;
import nut.java.portable.lib.common.time.ZonedDateTime;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._IDistinctList;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._IQueue;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.core._IStack;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.collector.Characteristics;
import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.map.core.HashMap;
import nut.java.portable.lib.common.util.map.core.SynchronizedMap;
import nut.java.portable.lib.common.util.map.core.UnmodifiableMap;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.lib.common.util.stream.BoxedStream;
import nut.java.portable.lib.common.util.stream.JoinStream;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Singleton;

/**
 * The {@code Clazz} class is the wrapper over {@link Class} and the most common
 * class in the {@code common-reflect} package. It provides many useful
 * functions to access objects of class {@link Class}, and gives access through
 * its own wrapper classes (e.g. {@link Field}).
 *
 * @param <T> **T** type referenced by this **Clazz** object
 *
 * @see Field
 * @see Method
 * @see Constructor
 * @see CombinedType
 */
@API
public class Clazz<T>

                   extends _Object

                   implements _L_IClazz<T>,
                              _IAnnotatedElement<Class<T>>,
                              _IType {

    /**
     * Predefined service of this type
     */
    private _IService<T, ?> sharedService;

    /**
     * Wrapped java class
     */
    private final Class<T> internalClass;

    /**
     * Lock of this instance
     */
    private final NutLock lock;

    /**
     * Service attached to a Clazz that creates, shares and collects instances of T. Every default
     * throws unless overridden, except the instance dispatch and the helpers built on it.
     */
    public interface _IService<T, A>

                              extends nut.java.portable.lib.common.core._IService {

        /**
         * A factory for defining a new or shared instance.
         *
         * @param <T> **T** type referenced by the **CommonService** object
         * @param <A> **A** type determining capacity of the
         *            **T** object to accumulate and combine
         */
        @FunctionalInterface
        interface _IFactory<T, A>

                           extends _IFunction<Clazz<?>, _IService<T, A>> {

        }

        /**
         * **Parameters** for access to service
         */
        class Parameters

                          extends _Object {

            /**
             * Empty **Parameters** which decrease memory usage
             */
            public static final Parameters EMPTY = new Parameters(null, null);

            /**
             * In some cases, a service uses this key for operating a specific
             * entity
             */
            private final String key;

            /**
             * **ConcreteClass** of **CombinedType** below. It decreases using
             * the **Optional** over and over
             */
            private final Clazz<?> concreteClass;

            /**
             * Combined type
             */
            private final CombinedType combinedType;

            /**
             * @param key          {@link #key}
             * @param combinedType {@link #combinedType}
             */
            protected Parameters(
                    String key,
                    CombinedType combinedType
            ) {
                this.key = key;

                // The concrete class is derived once, so newInstance can test it without
                // unwrapping the combined type each time. It is null when there is no combined
                // type.
                this.concreteClass =
                        Optional.ofNullable(combinedType)
                                .map(CombinedType::toClazz)
                                .orElseNull();

                this.combinedType = combinedType;
            }

            /**
             * @param key {@link #key}
             *
             * @return {@code Parameters}
             */
            public static Parameters ofKey(
                    String key
            ) {
                // A null key with no combined type is exactly what EMPTY holds, so that object is
                // reused instead of allocating a new one.
                if (key == null) {
                    return EMPTY;
                }
                return new Parameters(key, null);
            }

            /**
             * @param combinedType {@link #combinedType}
             *
             * @return {@code Parameters}
             */
            public static Parameters ofCombinedType(
                    CombinedType combinedType
            ) {
                return new Parameters(null, combinedType);
            }

            /**
             * @return {@link #key}
             */
            public String key() {
                return key;
            }

            /**
             * @return {@link #combinedType}
             */
            public CombinedType combinedType() {
                return combinedType;
            }

            /**
             * @return {@link #concreteClass}
             */
            public Clazz<?> concreteClass() {
                return concreteClass;
            }

        }

        /**
         * @return {@link Clazz}
         */
        public Clazz<?> commonClass();

        /**
         * @return **_IMap** with shared instances
         */
        public _IMap<String, T> sharedInstances();

        /**
         * @param parameters {@link Parameters}
         *
         * @return **_IBiConsumer**
         */
        public default _IBiConsumer<T, A> accumulator(
                Parameters parameters
        ) {
            // Default for services that cannot accumulate; collector needs an override of this.
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        /**
         * @param parameters {@link Parameters}
         *
         * @return **_IBinaryOperator**
         */
        public default _IBinaryOperator<T> combiner(
                Parameters parameters
        ) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        /**
         * @param parameters {@link Parameters}
         *
         * @return **T** object
         */
        public default T newCommonInstance(
                Parameters parameters
        ) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        /**
         * @param parameters {@link Parameters}
         *
         * @return **T** object
         */
        public default T newKeyInstance(
                Parameters parameters
        ) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        /**
         * @param parameters {@link Parameters}
         *
         * @return **T** object
         */
        public default T sharedInstance(
                Parameters parameters
        ) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        /**
         * @param parameters {@link Parameters}
         *
         * @return **T** object
         */
        public default T newConcreteInstance(
                Parameters parameters
        ) {
            // Requires a concrete class. newInstance calls this only after checking that it is
            // non-null and not abstract.
            return _HandlerObject.cast(parameters.concreteClass().newInstance());
        }

        /**
         * @param parameters {@link Parameters}
         *
         * @return **T** object
         */
        public default T newInstance(
                Parameters parameters
        ) {
            // Dispatch works in three steps. With no combined type the key decides. A non-abstract
            // concrete class is built directly. An abstract one is left to the service's common
            // instance.
            if (parameters.concreteClass() == null) {
                return newKeyInstance(parameters);
            }

            if (!parameters.concreteClass().modifiers().isAbstract()) {
                return newConcreteInstance(parameters);
            }

            return newCommonInstance(parameters);
        }

        /**
         * @param parameters {@link Parameters}
         *
         * @return {@link _ISupplier}
         */
        public default _ISupplier<T> newInstanceSupplier(
                Parameters parameters
        ) {
            return () -> newInstance(parameters);
        }

        /**
         * @param parameters {@link Parameters}
         *
         * @return {@link CombinedType}
         */
        public default _IList<CombinedType> typeArguments(
                Parameters parameters
        ) {
            // collect forces every argument through the tap before the list is returned.
            return commonClass().typeArguments(parameters.combinedType())
                                .tap(CombinedType::throwIfContainsTypeVariables)
                                .collect(Collectors.toList());
        }

        /**
         * @param parameters {@link Parameters}
         *
         * @return {@link _ICollector}
         */
        public default _ICollector<A, T, T> collector(
                Parameters parameters
        ) {
            // accumulator and combiner are called here, while the collector is being built. With
            // the default methods this throws at once unless the service overrides both. The
            // identity finisher matches IDENTITY_FINISH.
            return _ICollector.of(newInstanceSupplier(parameters),
                                  accumulator(parameters),
                                  combiner(parameters),
                                  FunctionBuilder.<T>identity(),
                                  Characteristics.IDENTITY_FINISH);
        }

    }

    /**
     * Map from canonical name to Clazz. Its streams drop transient classes.
     */
    public interface _IPool

                      extends _IMap<String, Clazz<?>> {

        /**
         * @return {@link ClazzStream}
         */
        public default ClazzStream valuesStream() {
            // Going through ClazzStream drops transient classes from every pool view.
            return values().stream()
                           .box(ClazzStream::new);
        }

        /**
         * @param packageName package which needs to search
         *
         * @return {@link ClazzStream}
         */
        public default ClazzStream valuesStream(
                String packageName
        ) {
            // Matches by plain prefix of the binary name. A package name without a trailing dot
            // therefore also matches packages whose names begin with the same text.
            return valuesStream(StringPredicateBuilder.startsWith(packageName));
        }

        /**
         * @param predicate filtering by name
         *
         * @return {@link ClazzStream}
         */
        public default ClazzStream valuesStream(
                _IPredicate<String> predicate
        ) {
            return valuesStream().filterName(predicate);
        }

    }

    /**
     * Each service keeps its own map of shared instances, created together with the service.
     */
    public abstract static class CommonService<T, A>

                                              extends _Object

                                              implements _IService<T, A> {

        private final Clazz<?> commonClass;

        private final SharedInstances<T> sharedInstances;

        /**
         * @param commonClass {@link #commonClass}
         */
        public CommonService(
                Clazz<?> commonClass
        ) {
            this.commonClass = commonClass;
            sharedInstances = new SharedInstances<>();
        }

        @Override
        public Clazz<?> commonClass() {
            return commonClass;
        }

        @Override
        public T sharedInstance(
                _IService.Parameters parameters
        ) {
            // Parameters.EMPTY and ofKey(null) both carry a null key, so the default instance is
            // looked up under null.
            return sharedInstances.find(parameters.key());
        }

        @Override
        public _IMap<String, T> sharedInstances() {
            return sharedInstances;
        }

    }

    public static class SharedInstances<T>

                                       extends HashMap<String, T> {

        @Override
        public State getState() {
            // Reports the pool's state instead of its own, so shared instances follow the pool.
            // setState is refused to keep that link.
            return Clazz.ThePool.instance().getState();
        }

        @Override
        public void setState(
                State state
        ) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

    }

    public static class ClazzStream extends BoxedStream<Clazz<?>, ClazzStream> {

        /**
         * @param internalStream {@link Stream} of {@link Clazz}
         */
        public ClazzStream(
                Stream<Clazz<?>> internalStream
        ) {
            // Classes with the **transient** modifier are skipped
            super(internalStream.filter(
                    PredicateBuilder.not(Clazz::modifiers, Modifier::isTransient)
            ));
        }

        /**
         * Creates an empty stream
         */
        public ClazzStream() {
            this(Stream.empty());
        }

        /**
         * @param clazz the single element of the stream
         */
        public ClazzStream(
                Clazz<?> clazz
        ) {
            this(Stream.of(clazz));
        }

        /**
         * @param clazz Defines common parent class to search for Clazz instances.
         *
         * @return {@link Clazz} instances, assignable from param clazz
         */
        public ClazzStream filterAssignableFrom(
                Clazz<?> clazz
        ) {
            // Keeps elements that are clazz itself or one of its subtypes.
            return filter(clazz::isAssignableFrom);
        }

        /**
         * @param predicate Filter to applied on {@link Modifier}
         */
        public ClazzStream filterModifiers(
                _IPredicate<Modifier> predicate
        ) {
            return filter(PredicateBuilder.test(Clazz::modifiers, predicate));
        }

        /**
         * @param predicate the value of filtering {@code Predicate}
         *
         */
        public ClazzStream filterName(
                _IPredicate<String> predicate
        ) {
            return filter(PredicateBuilder.test(Clazz::name, predicate));
        }

        /**
         * @param predicate filter to apply to canonical name
         *
         */
        public ClazzStream filterCanonicalName(
                _IPredicate<String> predicate
        ) {
            return filter(PredicateBuilder.test(Clazz::canonicalName, predicate));
        }

        /**
         * @return clazz within bounds of the Nut.java framework
         */
        public ClazzStream filterNutCanonicalName() {
            return filterCanonicalName(StringPredicateBuilder.startsWithNut());
        }

        /**
         * @param predicate to filter by simple name
         *
         */
        public ClazzStream filterSimpleName(
                _IPredicate<String> predicate
        ) {
            return filter(PredicateBuilder.test(Clazz::simpleName, predicate));
        }

        /**
         * @param predicate Filter to applied on {@link Clazz} package names
         */
        public ClazzStream filterPackageName(
                _IPredicate<String> predicate
        ) {
            return filter(PredicateBuilder.test(Clazz::packageName, predicate));
        }

        /**
         * @param clazz Filter to applied on {@link T} objects
         * @param <T>   Parent class for all object to be retrieved.
         */
        public <T> Stream<T> mapToInstance(
                Clazz<T> clazz
        ) {
            // Keeps non-abstract subtypes of clazz and builds each through Clazz.newInstance. A
            // class without a usable constructor makes the stream fail when it is reached.
            return filter(clazz::isAssignableFrom)
                    .filterInstanceCast(Clazz.<Clazz<T>>ofGeneric(Clazz.class))
                    .filterNot(Clazz::isAbstract)
                    .map(Clazz::newInstance);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected ClazzStream newBoxed(
                Stream<Clazz<?>> internalStream
        ) {
            // Derived streams are built through the public constructor, so the transient filter is
            // applied again at every step.
            return new ClazzStream(internalStream);
        }

    }

    /**
     * The service ofInstance installs when no service has been set from outside.
     */
    public static class DefaultService<T, A>

                                      extends CommonService<T, A> {

        /**
         * {@inheritDoc}
         */
        public DefaultService(
                Clazz<?> commonClass
        ) {
            super(commonClass);
        }

    }

    /**
     * Inner singleton pool
     */
    @Singleton
    protected static class ThePool

                             extends HashMap<String, Clazz<?>>

                             implements _IPool {

        /**
         * The single instance of this pool
         */
        private static ThePool instance;

        /**
         *     The constructor is private so that the class cannot
         * create itself in an alternate way.
         */
        private ThePool() {
            // It is empty.
        }

        /**
         * @return {@link ThePool#instance}
         */
        public static ThePool instance() {
            // Created on the first call.
            if (instance == null) {
                instance = new ThePool();
            }
            return instance;
        }

    }

    /**
     * Inner singleton synchronized pool
     */
    @Singleton
    protected static class SynchronizedPool

                             extends SynchronizedMap<String, Clazz<?>, ThePool>

                             implements _IPool {

        /**
         * @see ThePool#instance
         */
        private static SynchronizedPool instance;

        /**
         *     The constructor is private so that the class cannot
         * create itself in an alternate way.
         */
        private SynchronizedPool() {
            // Wraps the same ThePool, so entries written here are visible through ThePool and
            // through the read-only pool.
            super(ThePool.instance());
        }

        /**
         * @return {@link SynchronizedPool#instance}
         */
        public static SynchronizedPool instance() {
            if (instance == null) {
                instance = new SynchronizedPool();
            }
            return instance;
        }

    }

    /**
     * Inner singleton read only pool
     */
    @Singleton
    protected static class UnmodifiablePool

                             extends UnmodifiableMap<String, Clazz<?>, ThePool>

                             implements _IPool {

        private static UnmodifiablePool instance;

        @Override
        public State getState() {
            // State is read from ThePool, so the view reports the state that of and internalPool
            // act on.
            return internalMap.getState();
        }

        /**
         * Sets the state of the wrapped pool
         */
        @Override
        public void setState(
                State state
        ) {
            // The read-only view still forwards state changes to ThePool. That state decides
            // whether of stores new classes and which pool internalPool returns.
            internalMap.setState(state);
        }

        private UnmodifiablePool() {
            super(ThePool.instance());
        }

        /**
         * @return {@link UnmodifiablePool#instance}
         */
        public static UnmodifiablePool instance() {
            if (instance == null) {
                instance = new UnmodifiablePool();
            }
            return instance;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NutLock getLock() {
        return lock;
    }

    /**
     * The constructor is private so that the class cannot
     * create itself in an alternate way.
     */
    private Clazz(
            Class<T> internalClass
    ) {
        // of never passes null here, because it returns null first.
        this.internalClass = _HandlerObject.requireNonNull(internalClass);
        lock = new NutLock();
    }

    /**
     * @return read only {@link _IPool}
     */
    public static _IPool pool() {
        // Read-only view over the same ThePool that internalPool reads and writes. Classes appear
        // in it as of registers them.
        return UnmodifiablePool.instance();
    }

    /**
     * @param internalClass {@link Class} to retrieve {@link Clazz} from the pool (from inside)
     *                      (by other words this method get existing {@link Clazz}
     *                      or create it and put it in
     *                      the pool (from inside) it was absent)
     * @param <T>           **T** type of {@code internalClass}
     *
     * @return {@link Clazz}
     */
    public static <T> Clazz<T> of(
            Class<T> internalClass
    ) {
        // Null yields null instead of throwing. superclass, componentType and the Optional-based
        // lookups rely on this for classes without a superclass or component type.
        if (internalClass == null) {
            return null;
        }

        // The pool is keyed by canonical name, so this lookup and the put below must use the same
        // key.
        Clazz<T> clazz = _HandlerObject.cast(
                internalPool().find(internalClass.getCanonicalName())
        );
        // Outside the mutable state a new wrapper is not stored, so later calls for the same class
        // return distinct Clazz objects. equals and hashCode still agree because they use the
        // wrapped Class.
        if (clazz == null) {
            clazz = new Clazz<>(internalClass);

            // The 'internalPool.put()' isn't called if the pool is not in the mutable state
            if (internalPool().getState().isMutable()) {
                internalPool().put(internalClass.getCanonicalName(), clazz);
            }
            // The tolerant State:
            else if (internalPool().getState().isTolerant()) {
                // In the tolerant state a class that is not yet pooled is rejected. In any other
                // non-mutable state it is returned without being pooled.
                throw _HandlerException.newOptionInstance(NutUnsupportedOperationException::new,
                                                          "tolerant.clazz",
                                                          clazz.canonicalName());
            }
        }
        return clazz;
    }

    /**
     * @param internalClass Class determining type
     * @param <T>           **T** type of {@code internalClass}
     *
     * @return {@link Clazz}
     */
    public static <T> Clazz<T> ofGeneric(
            Class<?> internalClass
    ) {
        return _HandlerObject.cast(of(internalClass));
    }

    /**
     * @param internalClass {@link Class} to retrieve {@link Clazz} from the pool (from outside)
     * @param <T>           T type of {@code internalClass}
     *
     * @return lazy {@link Clazz}
     */
    public static <T> _ISupplier<Clazz<T>> ofLazy(
            Class<?> internalClass
    ) {
        return () -> ofGeneric(internalClass);
    }

    /**
     * @param type Type of class (any class or object including {@code Class})
     *             returning {@link Optional}
     *
     * @return {@link Optional}
     */
    public static Optional<Clazz<?>> ofType(
            _IType type
    ) {
        Optional<Clazz<?>> newType =
                Optional.of(type)
                        .filterInstanceCast(ofGeneric(Clazz.class));
        if (newType.isPresent()) {
            return newType;
        }

        return Optional.of(type)
                       .map(_IType::unbox)
                       .filterInstanceCast(of(Class.class))
                       .map(Clazz::of);
    }

    /**
     * @param key            Key instance determining building instance
     * @param internalClass  Class determining type
     * @param sharedInstance shared instance
     * @param <T>            **T** type of {@code internalClass}
     *
     * @return {@link Clazz}
     */
    public static <T> Clazz<T> ofInstance(
            String key,
            Class<T> internalClass,
            T sharedInstance
    ) {
        Clazz<T> clazz = of(internalClass);

        // The **sharedService** is empty by default and the default implementation
        // must activate if nothing is selected from the outside
        if (clazz.sharedService == null) {
            clazz.sharedService = new DefaultService<T, Object>(clazz);
        }

        // In any case, this registers the shared instance under the key
        clazz.sharedService.sharedInstances().put(key, sharedInstance);
        return clazz;
    }

    /**
     * @param key            Key instance determining building instance
     * @param internalClass1 Class determining type
     * @param internalClass2 Class determining type
     * @param sharedInstance shared instance
     * @param <T>            **T** type of {@code internalClass}
     * @param <A>            **A** type of {@code internalClass}
     *
     * @return {@link Clazz}
     */
    public static <T,
                   A extends T> Clazz<A> ofInstance(
            String key,
            Class<T> internalClass1,
            Class<A> internalClass2,
            A sharedInstance
    ) {
        // The instance is registered under the same key on every class listed, so a lookup through
        // any of them finds it. The most specific Clazz is returned.
        ofInstance(key, internalClass1, sharedInstance);
        return ofInstance(key, internalClass2, sharedInstance);
    }

    /**
     * @param key            Key instance determining building instance
     * @param internalClass1 Class determining type
     * @param internalClass2 Class determining type
     * @param internalClass3 Class determining type
     * @param sharedInstance shared instance
     * @param <T>            **T** type of {@code internalClass}
     * @param <A>            **A** type of {@code internalClass}
     * @param <B>            **B** type of {@code internalClass}
     *
     * @return {@link Clazz}
     */
    public static <T,
                   A extends T,
                   B extends A> Clazz<B> ofInstance(
            String key,
            Class<T> internalClass1,
            Class<A> internalClass2,
            Class<B> internalClass3,
            B sharedInstance
    ) {
        ofInstance(key, internalClass1, sharedInstance);
        ofInstance(key, internalClass2, sharedInstance);
        return ofInstance(key, internalClass3, sharedInstance);
    }

    /**
     * @param internalClass  Class determining type
     * @param sharedInstance shared instance
     * @param <T>            **T** type of {@code internalClass}
     *
     * @return {@link Clazz}
     */
    public static <T> Clazz<T> ofInstance(
            Class<T> internalClass,
            T sharedInstance
    ) {
        // A null key is the default slot. sharedInstance() reads it through Parameters.EMPTY,
        // whose key is null.
        return ofInstance((String) null, internalClass, sharedInstance);
    }

    /**
     * @param internalClass1 Class determining type
     * @param internalClass2 Class determining type
     * @param sharedInstance shared instance
     * @param <T>            **T** type of {@code internalClass}
     * @param <A>            **A** type of {@code internalClass}
     *
     * @return {@link Clazz}
     */
    public static <T,
                   A extends T> Clazz<A> ofInstance(
            Class<T> internalClass1,
            Class<A> internalClass2,
            A sharedInstance
    ) {
        ofInstance(internalClass1, sharedInstance);
        return ofInstance(internalClass2, sharedInstance);
    }

    /**
     * @param internalClass1 Class determining type
     * @param internalClass2 Class determining type
     * @param internalClass3 Class determining type
     * @param sharedInstance shared instance
     * @param <T>            **T** type of {@code internalClass}
     * @param <A>            **A** type of {@code internalClass}
     * @param <B>            **B** type of {@code internalClass}
     *
     * @return {@link Clazz}
     */
    public static <T,
            A extends T,
            B extends A> Clazz<B> ofInstance(
            Class<T> internalClass1,
            Class<A> internalClass2,
            Class<B> internalClass3,
            B sharedInstance
    ) {
        ofInstance(internalClass1, sharedInstance);
        ofInstance(internalClass2, sharedInstance);
        return ofInstance(internalClass3, sharedInstance);
    }

    /**
     * @param internalClass        Class determining type
     * @param sharedServiceFactory {@link _IService}
     * @param <T>                  **T** type of {@code internalClass}
     * @param <A>                  **A** type determining capacity of the
     *                             **T** object to accumulate and combine
     *
     * @return {@link Clazz}
     */
    public static <T, A> Clazz<T> ofService(
            Class<?> internalClass,
            _IService._IFactory<T, A> sharedServiceFactory
    ) {
        Clazz<T> clazz = _HandlerObject.cast(of(internalClass));

        // Replaces any earlier service. Shared instances registered earlier through ofInstance
        // belonged to the old service and are no longer reached from this Clazz, so ofService must
        // come before ofInstance.
        clazz.sharedService = _HandlerObject.requireNonNull(sharedServiceFactory).exec(clazz);
        return clazz;
    }

    /**
     * @param className {@link Class#forName(String)}
     *
     * @return {@link Clazz}
     *
     * @see Class#forName(String)
     */
    public static Clazz<?> forName(
            String className
    ) {
        try {
            // Class.forName(String) loads through the class loader of this class and initializes
            // the loaded class.
            return of(Class.forName(className));
        }
        catch (ClassNotFoundException e) {
            throw _HandlerException.newInstance(NutClassNotFoundException::new,
                                                className);
        }
    }

    /**
     * @param t Object whose class is returned
     *
     * @return {@link Clazz}
     */
    public static <T> Clazz<T> from(
            T t
    ) {
        // Uses the runtime class of t, not its declared type.
        return _HandlerObject.cast(of(_HandlerObject.requireNonNull(t).getClass()));
    }

    /**
     * @param field {@link Field}
     *
     * @return {@link Clazz}
     */
    public static Clazz<?> fromType(
            Field field
    ) {
        return of(field.unbox().getType());
    }

    /**
     * @param parameter {@link Parameter}
     *
     * @return {@link Clazz}
     */
    public static Clazz<?> fromType(
            Parameter parameter
    ) {
        return of(parameter.unbox()
                           .getType());
    }

    /**
     * @param method {@link Method}
     *
     * @return {@link Clazz}
     */
    public static Clazz<?> fromReturnType(
            Method method
    ) {
        return of(method.unbox()
                        .getReturnType());
    }

    /**
     * @param executable {@link _IExecutable}
     *
     * @return {@link Clazz}
     */
    public static Clazz<?> fromDeclaringClass(
            _IExecutable<?, ?> executable
    ) {
        // unbox is cast to Executable, so the executable passed in must wrap one.
        return of(((Executable) executable.unbox()).getDeclaringClass());
    }

    /**
     * @param field {@link Field}
     *
     * @return {@link Clazz}
     */
    public static Clazz<?> fromDeclaringClass(
            Field field
    ) {
        return of(field.unbox().getDeclaringClass());
    }

    /**
     * @param executable {@link _IExecutable}
     *
     * @return {@link ClazzStream}
     */
    public static ClazzStream fromParameterTypes(
            _IExecutable<?, ?> executable
    ) {
        return new ClazzStream(
                Stream.of(((Executable) executable.unbox()).getParameterTypes()).map(Clazz::of)
        );
    }

    /**
     * @param internalClasses {@link Class}
     *
     * @return {@link ClazzStream}
     */
    public static ClazzStream asStream(
            Class<?>... internalClasses
    ) {
        return new ClazzStream(
                Stream.of(internalClasses).map(Clazz::of)
        );
    }

    /**
     * @param internalClasses {@link Class}
     *
     * @return array of {@link Clazz}
     */
    public static Clazz<?>[] asArray(
            Class<?>... internalClasses
    ) {
        return asStream(internalClasses).toArray(Clazz[]::new);
    }

    /**
     * @param internalClass {@link Class}
     *
     * @return {@link _IIntFunction} for generic array creation
     */
    public static <T> _IIntFunction<T[]> newArrayIntFunction(
            Class<?> internalClass
    ) {
        // The receiver of the method reference is evaluated here. The Clazz lookup therefore
        // happens once, when the function is built, and not on every call.
        return Clazz.<T>ofGeneric(internalClass)::newArray;
    }

    /**
     * @param array array whose component type is used
     * @param <T>   **T** component type of {@code array}
     *
     * @return {@link _IIntFunction} for generic array creation
     */
    public static <T> _IIntFunction<T[]> newArrayIntFunction(
            T[] array
    ) {
        // Uses the runtime component type. An Integer[] held as Object[] yields a function that
        // builds Integer[] arrays.
        return newArrayIntFunction(
                _HandlerObject.<Class<?>>cast(
                        new CombinedType(Clazz.from(array))
                                .componentType()
                                .toClazz()
                                .unbox()
                )
        );
    }

    /**
     * @return {@link NutClassCastException}
     */
    public static NutClassCastException newClassCastException() {
        return _HandlerException.newOptionInstance(NutClassCastException::new,
                                                   "simple",
                                                   of(Clazz.class).canonicalName());
    }

    /**
     * @param enumInstance Instance of enum
     *
     * @return text of {@code enum}
     */
    public static String enumToString(
            _Enum enumInstance
    ) {
        // Finds the constant field whose value equals the instance and returns that field's name.
        // Throws when none matches.
        Clazz<?> clazz = Clazz.from(enumInstance);
        return clazz.enumFields()
                    .filter(field -> _HandlerObject.equals(enumInstance,
                                                           field.get(clazz)))
                    .map(Field::name)
                    .findAny()
                    .orElseThrow();
    }

    /**
     * @return {@link ThePool#instance} or {@link SynchronizedPool#instance}
     */
    protected static _IPool internalPool() {
        // Once the pool is immutable, of never writes to it, so reads go straight to ThePool. In
        // every other state access goes through the synchronized wrapper around the same map.
        return ThePool.instance().getState().isImmutable()
                ? ThePool.instance()
                : SynchronizedPool.instance();
    }

    /**
     * What does it checks:
     *     - All non-static fields that have no annotation {@link Transient} or have it with
     * value {@link Transient.Value#NEVER} must be annotated with {@link Order},
     *     - there is no public constructor
     * @see _Enum
     */
    public void throwIfIllegalEnum() {
        // A field without Transient counts as NEVER. Only fields explicitly marked with another
        // Transient value are therefore exempt from needing Order. The first offending field found
        // is reported.
        declaredFields()
                .filterModifiers(PredicateBuilder.<Modifier>not(Modifier::isStatic))

                .filter(
                    field ->

                        field
                                .findAnnotation(of(Transient.class))
                                .map(Transient::value)
                                .orElse(Transient.Value.NEVER)

                        == Transient.Value.NEVER
                )

                .filter(
                    field ->

                        field
                                .findAnnotation(of(Order.class))

                                .isEmpty()
                )

                .findAny()
                .throwIfPresent(Field::newOrderException);

        // constructors() lists public constructors only, so any public one fails the check.
        constructors()
                .findAny()
                .throwIfPresent(
                        constructor ->

                        new Constructor.NutConstructorException(
                                _HandlerString.format("A public constructor for enum type '%s' was detected!",
                                                      this),
                                null
                        )
                );
    }

    /**
     * @return {@link #pool()} filtered by this {@link Clazz}
     */
    public ClazzStream assignments() {
        // Only classes already pooled are seen. This class is included when pooled, because
        // isAssignableFrom holds for a class and itself.
        return new ClazzStream(
                pool()
                        .valuesStream()
                        .filter(this::isAssignableFrom)
        );
    }

    /**
     * @return {@link Clazz}
     */
    public ClazzStream classes() {
        // getClasses returns public member classes, including inherited ones.
        return new ClazzStream(
                Stream.of(internalClass.getClasses())
                         .map(Clazz::of)
        );
    }

    /**
     * @param parameterTypes {@link Clazz}
     *
     * @return {@link Constructor}
     */
    public Constructor<T> constructor(
            Clazz<?>... parameterTypes
    ) {
        try {
            // Public constructors only; declaredConstructor covers the other access levels.
            return new Constructor<>(
                    internalClass.getConstructor(
                            Stream.of(parameterTypes)
                                  .map(Clazz::unbox)
                                  .toArray(Clazz.newArrayIntFunction(Class.class))
                    )
            );
        }
        catch (NoSuchMethodException e) {
            throw _HandlerException.newInstance(NutNoSuchMethodException::new, e);
        }
    }

    /**
     * @return {@link Constructor.ConstructorStream}
     */
    public Constructor.ConstructorStream constructors() {
        return new Constructor.ConstructorStream(
                Stream.of(internalClass.getConstructors())
                         .map(Constructor::new)
        );
    }

    /**
     * @return {@link Clazz}
     */
    public ClazzStream declaredClasses() {
        return new ClazzStream(
                Stream.of(internalClass.getDeclaredClasses())
                         .map(Clazz::of)
        );
    }

    /**
     * @param parameterTypes {@link Clazz}
     *
     * @return {@link Constructor}
     */
    public Constructor<?> declaredConstructor(
            Clazz<?>... parameterTypes
    ) {
        try {
            return new Constructor<>(
                    internalClass.getDeclaredConstructor(
                            Stream.of(parameterTypes)
                                  .map(Clazz::unbox)
                                  .toArray(Clazz.newArrayIntFunction(Class.class))
                    )
            );
        }
        catch (NoSuchMethodException e) {
            throw _HandlerException.newInstance(NutNoSuchMethodException::new, e);
        }
    }

    /**
     * @return {@link Constructor.ConstructorStream}
     */
    public Constructor.ConstructorStream declaredConstructors() {
        return new Constructor.ConstructorStream(
                Stream.of(internalClass.getDeclaredConstructors())
                         .map(Constructor::new)
        );
    }

    /**
     * @param name field name
     *
     * @return {@link Field}
     */
    public Field declaredField(
            String name
    ) {
        try {
            return new Field(internalClass.getDeclaredField(name));
        }
        catch (NoSuchFieldException e) {
            throw _HandlerException.newInstance(NutNoSuchFieldException::new, e);
        }
    }

    /**
     * @return {@link Field.FieldStream}
     */
    public Field.FieldStream declaredFields() {
        return Stream.of(internalClass.getDeclaredFields())
                     .map(Field::new)
                     .box(Field.FieldStream::new);
    }

    /**
     * @param name field name
     *
     * @return {@link Field}
     */
    public Field allField(
            String name
    ) {
        // Searches this class and its superclasses. The exception carries no field name.
        return allFields()
                .filterName(PredicateBuilder.equalTo(name))
                .findAny()
                .orElseThrow(() -> _HandlerException.newInstance(NutNoSuchFieldException::new));
    }

    /**
     * This gets the declared fields of this class and of all its superclasses.
     *
     * @return {@link Field.FieldStream}
     */
    public Field.FieldStream allFields() {
        // Own fields come first, then each superclass in turn. The recursion ends where
        // superclass() is null. Fields of interfaces are not included.
        return Stream.<Stream<Field>>of(
                Stream.of(internalClass.getDeclaredFields())
                         .map(Field::new),
                Optional.ofNullable(superclass())
                        .map(Clazz::allFields)
                        .orElseGet(Field.FieldStream::new)
        ).flatMap(FunctionBuilder.identity()).box(Field.FieldStream::new);
    }

    /**
     * @param name           method name
     * @param parameterTypes {@link Clazz} for each parameter type
     *
     * @return {@link Method}
     */
    public Method declaredMethod(
            String name,
            Clazz<?>... parameterTypes
    ) {
        try {
            return new Method(
                    internalClass.getDeclaredMethod(
                            name,
                            Stream.of(parameterTypes)
                                  .map(Clazz::unbox)
                                  .toArray(Clazz.newArrayIntFunction(Class.class))
                    )
            );
        }
        catch (NoSuchMethodException e) {
            throw _HandlerException.newInstance(NutNoSuchMethodException::new, e);
        }
    }

    /**
     * @return {@link Method.MethodStream}
     */
    public Method.MethodStream declaredMethods() {
        return Stream.of(internalClass.getDeclaredMethods())
                     .map(Method::new)
                     .box(Method.MethodStream::new);
    }

    /**
     * @return {@link #internalClass}.declaringClass
     */
    public Clazz<?> declaringClass() {
        return Optional.ofNullable(internalClass.getDeclaringClass())
                       .map(Clazz::of)
                       .orElseNull();
    }

    /**
     * @return {@link #internalClass}.enclosingClass
     */
    public Clazz<?> enclosingClass() {
        return Optional.ofNullable(internalClass.getEnclosingClass())
                       .map(Clazz::of)
                       .orElseNull();
    }

    /**
     * @return {@link #internalClass}.enclosingConstructor
     */
    public Constructor<?> enclosingConstructor() {
        return Optional.ofNullable(internalClass.getEnclosingConstructor())
                       .map(Constructor::new)
                       .orElseNull();
    }

    /**
     * @return {@link #internalClass}.enclosingMethod
     */
    public Method enclosingMethod() {
        return Optional.ofNullable(internalClass.getEnclosingMethod())
                       .map(Method::new)
                       .orElseNull();
    }

    /**
     * @param name field name
     *
     * @return {@link Field}
     */
    public Field field(
            String name
    ) {
        try {
            return new Field(internalClass.getField(name));
        }
        catch (NoSuchFieldException e) {
            throw _HandlerException.newInstance(NutNoSuchFieldException::new, e);
        }
    }

    /**
     * Public fields, including the inherited ones.
     *
     * @return {@link Field.FieldStream}
     */
    public Field.FieldStream fields() {
        return Stream.of(internalClass.getFields())
                     .map(Field::new)
                     .box(Field.FieldStream::new);
    }

    /**
     * @param clazz {@link Clazz}
     *
     * @return {@code boolean} result of {@link #internalClass}.isAssignableFrom method
     */
    public boolean isAssignableFrom(
            Clazz<?> clazz
    ) {
        // clazz must not be null.
        return this.internalClass.isAssignableFrom(clazz.internalClass);
    }

    /**
     * @param name           method name
     * @param parameterTypes {@link Clazz} for each parameter type
     *
     * @return {@link Method}
     */
    public Method method(
            String name,
            Clazz<?>... parameterTypes
    ) {
        try {
            return new Method(
                    internalClass.getMethod(
                            name,
                            Stream.of(parameterTypes)
                                  .map(Clazz::unbox)
                                  .toArray(Clazz.newArrayIntFunction(Class.class))
                    )
            );
        }
        catch (NoSuchMethodException e) {
            throw _HandlerException.newInstance(NutNoSuchMethodException::new, e);
        }
    }

    /**
     * @return {@link Method.MethodStream}
     */
    public Method.MethodStream methods() {
        return Stream.of(internalClass.getMethods())
                     .map(Method::new)
                     .box(Method.MethodStream::new);
    }

    /**
     * @return {@link #internalClass}.modifiers
     */
    public Modifier modifiers() {
        return new Modifier(internalClass.getModifiers());
    }

    /**
     * @return {@link #internalClass}.name
     */
    public String name() {
        return internalClass.getName();
    }

    /**
     * @return {@link #internalClass}.superclass
     */
    public Clazz<? super T> superclass() {
        //noinspection unchecked
        return Clazz.of((Class<T>) internalClass.getSuperclass());
    }

    /**
     * @return {@link #internalClass}.getGenericSuperclass
     */
    public _IType genericSuperclass() {
        return Optional.ofNullable(internalClass.getGenericSuperclass())
                       .map(TypeContainer::new)
                       .orElseNull();
    }

    /**
     * @return specific conversation to {@link ParameterizedType} or {@code null}
     */
    public ParameterizedType parameterizedSuperclass() {
        return Optional.ofNullable(genericSuperclass())
                       .flatMap(ParameterizedType::of)
                       .orElseNull();
    }

    /**
     * @return {@link #internalClass}.interfaces
     */
    public ClazzStream interfaces() {
        return new ClazzStream(
                Stream.of(internalClass.getInterfaces()).map(Clazz::of)
        );
    }

    /**
     * @return {@link #internalClass}.getGenericInterfaces
     */
    public Stream<_IType> genericInterfaces() {
        return Stream.of(internalClass.getGenericInterfaces())
                     .map(TypeContainer::new);
    }

    /**
     * @return specific conversation to {@link ParameterizedType} stream
     */
    public Stream<ParameterizedType> parameterizedInterfaces() {
        return genericInterfaces()
                .map(ParameterizedType::of)
                .filter(Optional::isPresent)
                .map(Optional::get);
    }

    /**
     * @return stream of {@code superclass} and {@code superclasses}
     */
    public ClazzStream superclasses() {
        // Nearest superclass first, ending at Object. For a class directly under Object the stream
        // holds only Object.
        return new ClazzStream(
                Stream.<ClazzStream>of(
                        Optional.ofNullable(superclass())
                                .map(ClazzStream::new)
                                .orElseGet(ClazzStream::new),
                        Optional.ofNullable(superclass())
                                .map(Clazz::superclasses)
                                .orElseGet(ClazzStream::new)
                ).flatMap(FunctionBuilder.identity())
        );
    }

    /**
     * @return stream of {@code genericSuperclass} and {@code genericSuperclasses}
     */
    public Stream<_IType> genericSuperclasses() {
        return Stream.<Stream<_IType>>of(
                Optional.ofNullable(genericSuperclass()).map(Stream::of).orElseGet(Stream::empty),
                Optional.ofNullable(superclass()).map(Clazz::genericSuperclasses).orElseGet(Stream::empty)
        ).flatMap(FunctionBuilder.identity());
    }

    /**
     * @return specific conversation to {@link ParameterizedType}
     */
    public Stream<ParameterizedType> parameterizedSuperclasses() {
        return genericSuperclasses()
                .map(ParameterizedType::of)
                .filter(Optional::isPresent)
                .map(Optional::get);
    }

    /**
     * @return stream containing the whole clazz hierarchy
     */
    public ClazzStream hierarchy() {
        // Order is the direct superclass, the direct interfaces, the interfaces' hierarchies, then
        // the superclass hierarchy. This class itself is not included. An interface reached
        // through several paths appears more than once.
        return new ClazzStream(
                Stream.<Stream<Clazz<?>>>of(
                        Optional.ofNullable(superclass()).map(ClazzStream::new).orElseGet(ClazzStream::new),
                        interfaces(),
                        interfaces().flatMap(Clazz::hierarchy),
                        Optional.ofNullable(superclass()).map(Clazz::hierarchy).orElseGet(ClazzStream::new)
                ).flatMap(FunctionBuilder.identity())
        );
    }

    /**
     * @return stream containing the whole generic clazz hierarchy
     */
    public Stream<_IType> genericHierarchy() {
        // Same order as hierarchy, using the generic forms of the superclass and the interfaces.
        return Stream.<Stream<_IType>>of(
                Optional.ofNullable(genericSuperclass()).map(Stream::of).orElseGet(Stream::empty),
                genericInterfaces(),
                interfaces().flatMap(Clazz::genericHierarchy),
                Optional.ofNullable(superclass()).map(Clazz::genericHierarchy).orElseGet(Stream::empty)
        ).flatMap(FunctionBuilder.identity());
    }

    /**
     * @return stream containing the whole specific conversation to {@link ParameterizedType} clazz hierarchy
     */
    public Stream<ParameterizedType> parameterizedHierarchy() {
        return genericHierarchy()
                .map(ParameterizedType::of)
                .filter(Optional::isPresent)
                .map(Optional::get);
    }

    /**
     * @return {@link #internalClass}.getTypeParameters
     */
    public Stream<TypeVariable> typeVariables() {
        return Stream.of(internalClass.getTypeParameters())
                     .map(TypeVariable::new);
    }

    /**
     * @return default object value for any primitive
     */
    public Object defaultValue() {
        // Matches Java field defaults: false, zero of the matching primitive type, and null for
        // every reference type, the wrapper classes included. void has no value and throws.
        if (of(void.class).equals(this)) {
            throw _HandlerException.newOptionInstance(NutUnsupportedOperationException::new,
                                                      "void.default.value");
        }

        if (of(boolean.class).equals(this)) {
            return false;
        }
        else if (of(char.class).equals(this)) {
            return (char) 0;
        }
        else if (of(byte.class).equals(this)) {
            return (byte) 0;
        }
        else if (of(short.class).equals(this)) {
            return (short) 0;
        }
        else if (of(int.class).equals(this)) {
            return 0;
        }
        else if (of(long.class).equals(this)) {
            return 0L;
        }
        else if (of(float.class).equals(this)) {
            return 0f;
        }
        else if (of(double.class).equals(this)) {
            return 0d;
        }

        // Return **null** for any other class
        return null;
    }

    /**
     * @return return component type for array or {@code null}
     */
    public Clazz<?> componentType() {
        // Null for classes that are not arrays, passed through of.
        return Clazz.of(internalClass.componentType());
    }

    /**
     * @return {@code true} if this is exactly the {@link Object} clazz
     */
    public boolean isObject() {
        // The identity comparison relies on of returning the pooled instance.
        return of(Object.class) == this;
    }

    /**
     * @return {@code true} if this is {@code byte[]} clazz
     */
    public boolean isByteArray() {
        return this.equals(Clazz.<byte[]>of(byte[].class));
    }

    /**
     * @return {@code true} if this is primitive boolean or {@link Boolean}
     */
    public boolean isBoolean() {
        return asStream(boolean.class,
                        Boolean.class)
                
                .anyMatch(PredicateBuilder.equalTo(this));
    }

    /**
     * @return {@code true} if this is primitive char or {@link Character}
     */
    public boolean isCharacter() {
        return asStream(char.class,
                        Character.class)
                
                .anyMatch(PredicateBuilder.equalTo(this));
    }

    /**
     * @return {@code true} if this is primitive byte or {@link Byte}
     */
    public boolean isByte() {
        return asStream(byte.class,
                        Byte.class)
                
                .anyMatch(PredicateBuilder.equalTo(this));
    }

    /**
     * @return {@code true} if this is primitive short or {@link Short}
     */
    public boolean isShort() {
        return asStream(short.class,
                        Short.class)
                
                .anyMatch(PredicateBuilder.equalTo(this));
    }

    /**
     * @return {@code true} if this is primitive int or {@link Integer}
     */
    public boolean isInteger() {
        return asStream(int.class,
                        Integer.class)
                
                .anyMatch(PredicateBuilder.equalTo(this));
    }

    /**
     * @return {@code true} if this is primitive long or {@link Long}
     */
    public boolean isLong() {
        return asStream(long.class,
                        Long.class)
                
                .anyMatch(PredicateBuilder.equalTo(this));
    }

    /**
     * @return {@code true} if this is primitive float or {@link Float}
     */
    public boolean isFloat() {
        return asStream(float.class,
                        Float.class)
                
                .anyMatch(PredicateBuilder.equalTo(this));
    }

    /**
     * @return {@code true} if this is primitive double or {@link Double}
     */
    public boolean isDouble() {
        return asStream(double.class,
                        Double.class)
                
                .anyMatch(PredicateBuilder.equalTo(this));
    }

    /**
     * @return {@code true} if this is {@link BigDecimal}
     */
    public boolean isBigDecimal() {
        // This is the library's own BigDecimal, so java.math.BigDecimal does not match.
        return of(BigDecimal.class) == this;
    }

    /**
     * @return {@code true} if this is {@link BigInteger}
     */
    public boolean isBigInteger() {
        // This is the library's own BigInteger, so java.math.BigInteger does not match.
        return of(BigInteger.class) == this;
    }

    /**
     * @return {@code true} if this is {@link String}
     */
    public boolean isString() {
        return of(String.class) == this;
    }

    /**
     * @return {@code true} if any primitive or {@link BigInteger} integer number type
     */
    public boolean isIntegerNumber() {
        // char and Character are not counted as numbers.
        return
                isByte()         ||
                isInteger()      ||
                isLong()         ||
                isShort()        ||
                isBigInteger();
    }

    /**
     * @return {@code true} if any primitive or {@link BigDecimal} decimal number type
     */
    public boolean isDecimalNumber() {
        return
                isDouble()        ||
                isFloat()         ||
                isBigDecimal();
    }

    /**
     * @return {@code true} if any integer or decimal number type
     */
    public boolean isNumber() {
        return isIntegerNumber() || isDecimalNumber();
    }

    /**
     * @return {@code true} if this is primitive {@code void}
     */
    public boolean isVoid() {
        return of(void.class).equals(this);
    }

    /**
     * @return {@code true} if this is well-known time object
     */
    public boolean isTime() {
        // These are the library's own time classes; the java.time classes do not match.
        return asStream(DayOfWeek.class,
                        Duration.class,
                        Instant.class,
                        LocalDate.class,
                        LocalDateTime.class,
                        LocalTime.class,
                        Month.class,
                        MonthDay.class,
                        OffsetDateTime.class,
                        OffsetTime.class,
                        Period.class,
                        Year.class,
                        YearMonth.class,
                        ZonedDateTime.class,
                        ZoneId.class)
                
                .anyMatch(PredicateBuilder.equalTo(this));
    }

    /**
     * @return true if assignable to {@link Serializable} or primitive
     */
    public boolean isSerializable() {
        // Primitive classes do not implement Serializable, so they are accepted separately.
        return of(Serializable.class).isAssignableFrom(this) || isPrimitive();
    }

    /**
     * @return {@code true} if this is assignable to {@link _ICollection}
     */
    public boolean isCollection() {
        // The library's own collection interface; isApiCollection covers java.util.
        return of(_ICollection.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link Collection}
     */
    public boolean isApiCollection() {
        return of(Collection.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link _IList}
     */
    public boolean isList() {
        return of(_IList.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link List}
     */
    public boolean isApiList() {
        return of(List.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link _ISet}
     */
    public boolean isSet() {
        return of(_ISet.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link Set}
     */
    public boolean isApiSet() {
        return of(Set.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link _IDistinctList}
     */
    public boolean isDistinctList() {
        return of(_IDistinctList.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link _IQueue}
     */
    public boolean isQueue() {
        return of(_IQueue.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link _IStack}
     */
    public boolean isStack() {
        return of(_IStack.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link _IMap}
     */
    public boolean isMap() {
        return of(_IMap.class).isAssignableFrom(this);
    }

    /**
     * @return {@code true} if this is assignable to {@link Map}
     */
    public boolean isApiMap() {
        return of(Map.class).isAssignableFrom(this);
    }

    /**
     * @return true if the {@link Modifier} is abstract
     */
    public boolean isAbstract() {
        return modifiers().isAbstract();
    }

    /**
     * @return {@link #internalClass}.isAnnotation result
     */
    @SuppressWarnings("all")
    public boolean isAnnotation() {
        return internalClass.isAnnotation();
    }

    /**
     * @return {@link #internalClass}.isAnonymousClass result
     */
    public boolean isAnonymousClass() {
        return internalClass.isAnonymousClass();
    }

    /**
     * @return {@link #internalClass}.isArray result
     */
    public boolean isArray() {
        return internalClass.isArray();
    }

    /**
     * @return {@link #internalClass}.isInterface result
     */
    public boolean isInterface() {
        return internalClass.isInterface();
    }

    /**
     * @return {@link #internalClass}.isLocalClass result
     */
    public boolean isLocalClass() {
        return internalClass.isLocalClass();
    }

    /**
     * @return {@link #internalClass}.isMemberClass result
     */
    public boolean isMemberClass() {
        return internalClass.isMemberClass();
    }

    /**
     * @return {@link #internalClass}.isPrimitive result
     */
    public boolean isPrimitive() {
        return internalClass.isPrimitive();
    }

    /**
     * @return {@link #internalClass}.toGenericString
     */
    public String toGenericString() {
        return internalClass.toGenericString();
    }

    /**
     * @param actualType {@link CombinedType}
     *
     * @return strict typing case of {@code actualType}
     *
     * @see Clazz#typeArguments(_IList)
     */
    public Stream<CombinedType> typeArguments(
            CombinedType actualType
    ) {
        // The hierarchy is built from actualType, as computeCombinedHierarchy does for fields.
        return typeArguments(actualType.combinedHierarchy().collect(Collectors.toList()));
    }

    /**
     * @param combinedHierarchy hierarchy of combined classes
     *
     * @return strict typing case of {@code combinedHierarchy}
     *
     * @see Class#getTypeParameters
     * @see _IType
     */
    public Stream<CombinedType> typeArguments(
            _IList<CombinedType> combinedHierarchy
    ) {
        _IList<CombinedType> typeArguments = _HandlerCollection.factory().newArrayList();
        CombinedType combinedType =
                combinedHierarchy
                        .stream()
                        .filter(PredicateBuilder.equalTo(CombinedType::toClazz, this))
                        .findAny()
                        .orElseNull();

        // A class that is not in the hierarchy has no arguments to report, so an empty stream is
        // returned rather than an error.
        if (combinedType == null) {
            return Stream.empty();
        }
        else if (combinedType.containsTypeVariables()) {
            // Type variables are resolved with the type arguments of the entries that
            // precede this class in the hierarchy, walking towards its start
            for (CombinedType compute : combinedType.typeArguments()) {
                if (compute.containsTypeVariables()) {
                    Clazz<?> prev = this;

                    // Walks back from the entry just before this class to the start of the list,
                    // where the subclass entries sit. Example: with class C extends B<String> and
                    // class B<X> extends A<X>, the hierarchy for C is [B<String>, A<X>]. A's
                    // argument X is combined with B's variables [X] and B's arguments [String],
                    // which gives String.
                    for (
                            int index = combinedHierarchy.indexOf(combinedType) - 1;
                            index >= 0;
                            index--
                       ) {
                        // When the raw type does not map to a Clazz, current falls back to prev,
                        // and the check below skips the entry.
                        Clazz<?> current =
                                Clazz.ofType(combinedHierarchy.find(index).parameterizedType().rawType())
                                     .orElse(prev);

                        // Consecutive entries of the same class are skipped. prev only moves after
                        // a combine that left variables, so the next entry is matched against that
                        // class's own variables.
                        if (!_HandlerObject.equals(prev, current)) {
                            _IList<TypeVariable> typeVariables = current.typeVariables().collect(Collectors.toList());
                            compute =
                                    compute.combine(
                                            combinedHierarchy.find(index).typeArguments().collect(Collectors.toList()),
                                            typeVariables
                                    );

                            // Stop as soon as all type variables are resolved
                            if (!compute.containsTypeVariables()) {
                                break;
                            }
                            prev = current;
                        }
                    }
                }
                // An argument is added even if the walk reaches the start without resolving it.
                // Both callers shown pass the result through throwIfContainsTypeVariables.
                typeArguments.add(compute);
            }
            return typeArguments.stream();
        }
        else {
            return combinedType.typeArguments();
        }
    }

    /**
     * @param actualType An instance of real (or mocking) type
     *
     * @return {@code true} if this clazz is the {@code actualType}'s type
     */
    public boolean isTypeOf(
            CombinedType actualType
    ) {
        // There are three cases. The first is the same class. The second is a parameterized actual
        // type, which must equal one of this class's parameterized supertypes. Otherwise this
        // class must be a subtype of the actual type's class.
        if (_HandlerObject.equals(actualType.toClazz(), this)) {
            return true;
        }

        if (actualType.isParameterizedType()) {
            return parameterizedHierarchy().anyMatch(PredicateBuilder.equalTo(actualType.parameterizedType()));
        }

        return actualType.clazz().isAssignableFrom(Clazz.this);
    }

    /**
     * All fields with their types resolved against {@code actualType}
     *
     * @param actualType Current object typing case
     *
     * @return {@link Field.FieldStream}
     *
     * @see #computeFields
     * @see #declaredFields(CombinedType)
     * @see #fields(CombinedType)
     */
    public Field.FieldStream allFields(
            CombinedType actualType
    ) {
        // Keeps fields declared by this class or one of its supertypes.
        return computeFields(actualType,
                             allFields(),
                             (Field field) -> Clazz.fromDeclaringClass(field).isAssignableFrom(this));
    }

    /**
     * @param actualType {@link #allFields(CombinedType)}
     *
     * @return {@link Field.FieldStream}
     */
    public Field.FieldStream declaredFields(
            CombinedType actualType
    ) {
        // Only fields declared by this class itself.
        return computeFields(actualType,
                             declaredFields(),
                             PredicateBuilder.equalTo(Clazz::fromDeclaringClass, this));
    }

    /**
     * @param actualType {@link #allFields(CombinedType)}
     *
     * @return {@link Field.FieldStream}
     */
    public Field.FieldStream fields(
            CombinedType actualType
    ) {
        // Public fields declared by this class or one of its supertypes.
        return computeFields(actualType,
                             fields(),
                             (Field field) ->
                                 fromDeclaringClass(field).isAssignableFrom(this) && field.modifiers().isPublic());
    }

    /**
     * @return the default single instance
     */
    public T sharedInstance() {
        // sharedService stays null until ofInstance or ofService has been called for this class.
        return sharedService.sharedInstance(_IService.Parameters.EMPTY);
    }

    /**
     * @return shared instance with key determining
     */
    public T sharedInstance(
            String key
    ) {
        return sharedService.sharedInstance(_IService.Parameters.ofKey(key));
    }

    /**
     * @param <A> **A** type determining capacity of the
     *            **T** object to accumulate and combine
     * @param <B> **B** type determining capacity of the
     *            {@code <A>} object to accumulate and combine
     *
     * @return {@link _IService}
     */
    public <A extends T, B> _IService<A, B> sharedService() {
        return _HandlerObject.cast(sharedService);
    }

    /**
     * @return new object
     */
    public T newInstance() {
        return newInstanceSupplier().doProcess();
    }

    /**
     * @return new object supplier
     */
    public _ISupplier<T> newInstanceSupplier() {
        // The constructor is chosen among the declared ones and its parameters
        // get the default values of their types
        Constructor<?> constructor =
                declaredConstructors()
                        .filterNot(PredicateBuilder.identity(isAbstract()))
                        .filterInstanceCast(Clazz.<Constructor<Object>>ofGeneric(Constructor.class))
                        .min(
                            // Zero parameters first,
                            ConstructorComparatorBuilder.zeroParameters()
                                          // then public ones,
                                          .thenCompare(ConstructorComparatorBuilder.publicModifiers())
                                          // after that, sort by the least parameters.
                                          .thenCompare(ConstructorComparatorBuilder.minParameters())
                        )
                        .orElseThrow("constructor", canonicalName())
                        .enableAccess();

        // Arguments are computed once, from the default value of each parameter type, and every
        // call of the supplier reuses them.
        Object[] parameters =
                constructor.parameterTypes()
                           .map(CombinedType::defaultValue)
                           .toArray();

        // Each call invokes the constructor again and returns a new object.
        return () -> _HandlerObject.cast(constructor.newInstance(parameters));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T[] newArray(
            int size
    ) {
        // A negative size throws NegativeArraySizeException.
        return _HandlerObject.cast(Array.newInstance(internalClass, size));
    }

    /**
     * @param fromIndex low endpoint (inclusive) of the subList
     * @param toIndex high endpoint (exclusive) of the subList
     *
     * @return part of canonical name from {@code fromIndex} (inclusive) to {@code toIndex} (exclusive)
     */
    @Override
    public String canonicalName(
            int fromIndex,
            int toIndex
    ) {
        // Splits on literal dots; the dot is escaped because a bare dot matches any character in a
        // regex. Example: java.util.Map.Entry with (0, 2) gives "java.util", and with (2, 4) gives
        // "Map.Entry".
        return
                Pattern.compile("\\.")
                       .splitAsList(canonicalName())
                       .subList(fromIndex, toIndex)
                       .stream()
                       .collect(Collectors.joining("."));
    }

    /**
     * @return canonical class name
     */
    @Override
    public String canonicalName() {
        return internalClass.getCanonicalName();
    }

    /**
     * @return simple class name
     *
     * @see Class#getSimpleName
     */
    @Override
    public String simpleName() {
        return internalClass.getSimpleName();
    }

    /**
     * @return package name
     *
     * @see Class#getPackageName
     */
    @Override
    public String packageName() {
        return internalClass.getPackageName();
    }

    /**
     * @return {@link Stream} of enum values including {@code null}
     */
    @Override
    public Stream<T> values() {

        // Reads each constant statically, with no target object.
        return
                enumFields().map(field -> field.get(this, null));
    }

    /**
     * @param values Values of the ordered serializable fields, or the name of the constant.
     *
     * @return Enum object.
     *
     * @see Class#cast
     */
    @Override
    @SuppressWarnings({"unchecked", "RedundantCast"})
    public T valueOf(
            Object... values
    ) {
        int valueIndex = 0;
        // Only fields declared by this class take part; inherited fields never do.
        _IList<Field> fields =
                declaredFields()
                        .filter(Field::isSerializable)
                        .distinct()
                        .map(_IAccessibleObject::enableAccess)
                        .collect(Collectors.toList());

        // Enums without serializable fields are looked up by the constant name given in values[0].
        // No match gives null.
        if (fields.isEmpty()) {
            return enumFields().filterName(PredicateBuilder.equalTo(values[0]))
                               .findAny()
                               .map(field -> field.get(this, null))
                               .orElseNull();
        }

        // Sorts ascending by Order value, which fixes the position each value must take. A
        // serializable field without Order throws here.
        fields.sort(
                (field1, field2) -> {
                    Order order1 = field1.findAnnotation(of(Order.class)).orElseThrow(field1::newOrderException);
                    Order order2 = field2.findAnnotation(of(Order.class)).orElseThrow(field2::newOrderException);

                    return order1.value() - order2.value();
                }
        );

        // Each constant is compared field by field in Order sequence. A constant matches when
        // every field equals the value at the same position and the count of values equals the
        // count of fields. Example: with fields code @Order(0) and label @Order(1), valueOf(1,
        // "a") returns the constant whose code is 1 and whose label is "a".
        for (T value : values()) {
            for (Field field : fields) {
                if (!_HandlerObject.equals(values[valueIndex++], field.get(value))) {
                    valueIndex = 0;
                    break;
                }
            }

            if (valueIndex == _HandlerArray.length(values)) {
                return value;
            }
        }
        return null;
    }

    /**
     * @param obj Object to be checked
     *
     * @return the result of predicate of {@link Class#isInstance(Object)}
     */
    @Override
    public boolean isInstance(
            Object obj
    ) {
        return internalClass.isInstance(obj);
    }

    /**
     * @param obj Object to be checked
     *
     * @return {@code true} if the class of {@code obj} is exactly this clazz
     *
     * @see #internalClass
     * @see #isInstance(Object)
     */
    @Override
    public boolean isEquals(
            Object obj
    ) {
        // Exact class only. An instance of a subclass is not equal here, unlike with isInstance.
        return this.equals(Clazz.from(obj));
    }

    /**
     * @param obj Object to be cast
     *
     * @return {@link Class#cast} result
     */
    @Override
    public T cast(
            Object obj
    ) {
        // Class.cast returns null for null and throws ClassCastException for an object of another
        // type.
        return internalClass.cast(obj);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(
            Object obj
    ) {
        if (obj == null) { return false; }

        // Exact class check, so a subclass of Clazz never equals a Clazz. This stays consistent
        // with hashCode, which uses the wrapped class.
        if (obj.getClass() != this.getClass()) { return false; }

        return this.internalClass == ((Clazz<?>) obj).internalClass;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return internalClass.hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return internalClass.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<T> unbox() {
        return internalClass;
    }

    /**
     * @param actualType  {@link #allFields(CombinedType)}
     * @param fieldStream Fields already filtered by method that determined action
     * @param predicate   Filter by the method may be different to use for the various problems.
     *
     * @return {@link Field.FieldStream} that takes into account the
     * following hierarchy
     *
     * @see #allFields(CombinedType)
     * @see #declaredFields(CombinedType)
     * @see #fields(CombinedType)
     */
    protected Field.FieldStream computeFields(
            CombinedType actualType,
            Field.FieldStream fieldStream,
            _IPredicate<Field> predicate
    ) {
        _IList<CombinedType> combinedHierarchy =
                computeCombinedHierarchy(actualType).collect(Collectors.toList());

        _ISet<Field> fields = _HandlerCollection.factory().newHashSet();

        // Fields whose types contain type variables are cloned with the types
        // resolved for their declaring class
        for (CombinedType combinedType : combinedHierarchy) {
            Clazz<?> currentClass = combinedType.toClazz();

            _IList<TypeVariable> currentTypeVariables = currentClass.typeVariables().collect(Collectors.toList());

            _IList<CombinedType> combinedTypes =
                    currentClass.typeArguments(combinedHierarchy)
                                .tap(CombinedType::throwIfContainsTypeVariables)
                                .collect(Collectors.toList());

            for (Field field : currentClass.declaredFields().filter(predicate).filterCombinedType(CombinedType::containsTypeVariables)) {
                fields.add(field.clone(field.combinedType().combine(combinedTypes, currentTypeVariables)));
            }
        }
        // The raw fields of fieldStream go into the same set after the resolved clones.
        fieldStream.forEachNut(fields::add);
        return fields.stream()
                     .box(JoinStream.inner(Field::combinedType))
                     .tapRight(CombinedType::throwIfContainsTypeVariables)
                     .box(Field.FieldStream::new);
    }

    /**
     * @param actualType {@link #computeFields(CombinedType, Field.FieldStream, _IPredicate)}
     *
     * @return {@link Stream} of {@link CombinedType}
     */
    protected Stream<CombinedType> computeCombinedHierarchy(
            CombinedType actualType
    ) {
        if (actualType != null) {
            // Order matters here. actualType comes first, and only when it is parameterized. Its
            // class's parameterized superclasses follow, nearest first. typeArguments walks back
            // from a superclass entry in this direction to resolve its variables.
            return Stream.<Stream<CombinedType>>of(
                    Stream.of(actualType).filter(CombinedType::isParameterizedType),
                    Stream.of(actualType)
                          .map(CombinedType::toClazz)
                          .flatMap(Clazz::parameterizedSuperclasses)
                          .map(CombinedType::new)
            ).flatMap(FunctionBuilder.identity());
        }
        // Without an actual type the list holds only this class's parameterized superclasses and
        // has no entry for this class itself.
        return parameterizedSuperclasses().map(CombinedType::new);
    }

    /**
     * @return {@code enum}'s elements displayed as {@link Field}
     */
    protected Field.FieldStream enumFields() {
        // Public static final fields whose declared type is exactly this class. Static final
        // fields of other types, such as String constants, are excluded.
        return this.fields()
                   .filterModifiers(new PredicateBuilder<Modifier>(Modifier::isStatic)
                                            .and((_IPredicate<Modifier>) Modifier::isFinal))
                   .filter(PredicateBuilder.equalTo(Clazz::fromType, this));
    }

}
