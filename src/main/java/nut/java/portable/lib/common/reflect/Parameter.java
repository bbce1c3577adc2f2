package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core.ArrayList;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core.HashMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.stream.BoxedStream;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.IncompleteCoverage;
import nut.java.portable.reflect.common.Singleton;

/**
 * {@link Parameter} is a Nut {@link Parameter}.
 */
@API
public class Parameter extends _Object implements _IAnnotatedElement<java.lang.reflect.Parameter> {

    /**
     * Pairs a type name with a parameter name, as registered through Pool.putArray.
     */
    public static class Element extends _Object {

        private final String type;
        private final String name;

        public Element(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public String type() {
            return type;
        }

        public String name() {
            return name;
        }

    }

    public static class ElementList extends ArrayList<Element> {
    }

    /**
     * Maps an executable name to every parameter list registered for it, one per overload. The
     * instance is created on first call.
     */
    @Singleton
    public static class Pool extends HashMap<String, _IList<ElementList>> {

        private static Pool instance;

        private Pool() {
        }

        public static Pool instance() {
            if (instance == null)
                instance = new Pool();
            return instance;
        }

        /**
         * A list matches only when its type names equal the typeName of each combined type, in the
         * same order and count. Returns empty when the name is unregistered or no list matches;
         * with several matches any one may come back.
         */
        public Optional<ElementList> findElementList(
                String executableName,
                Stream<CombinedType> combinedTypes) {
            _IList<ElementList> lists = find(executableName);
            // The combined types stream is consumed even when nothing is registered for the name.
            final _IList<String> combinedTypesList = combinedTypes.map(_IType::typeName).collect(Collectors.toList());
            if (lists == null) return Optional.empty();
            return lists.stream()
                    .filter(v -> _HandlerObject.equals(v.stream().map(Element::type).collect(Collectors.toList()), combinedTypesList))
                    .findAny();
        }

        /**
         * <p>Registers an executable name (first entry) followed by pairs of parameter type and name.</p>
         */
        public void putArray(String[] strings) {
            // strings must hold the executable name followed by type and name pairs, e.g. {"m",
            // "int", "a", "java.lang.String", "b"}; an empty or even-length array reads past its
            // end.
            String key = strings[0];
            ElementList list = new ElementList();
            for (int i = 1; i < _HandlerArray.length(strings); i += 2)
                list.add(new Element(strings[i], strings[i + 1]));
            final _IList<ElementList> value = findOrDefault(key,
                    (_ISupplier<_IList<ElementList>>) _HandlerCollection.factory()::newArrayList);
            // The list from findOrDefault is mutated in place, so an existing entry gains the new
            // list and putIfAbsent only stores a newly created one. Registering the same array
            // twice adds a duplicate list.
            value.add(list);
            putIfAbsent(key, value);
        }

    }

    /**
     * Unlike FieldStream and MethodStream, no coverage entries are filtered out here.
     */
    public static class ParameterStream extends BoxedStream<Parameter, ParameterStream> {

        public ParameterStream(Stream<Parameter> internalStream) {
            super(internalStream);
        }

        public ParameterStream filterModifiers(_IPredicate<Modifier> predicate) {
            return filter(PredicateBuilder.test(Parameter::modifiers, predicate));
        }

        public ParameterStream filterName(_IPredicate<String> predicate) {
            return filter(PredicateBuilder.test(Parameter::name, predicate));
        }


        @Override
        protected ParameterStream newBoxed(Stream<Parameter> internalStream) {
            return new ParameterStream(internalStream);
        }

    }

    /**
     * {@link java.lang.reflect.Parameter} internal entry.
     */
    private final java.lang.reflect.Parameter internalParameter;
    private final String name;
    private final _IExecutable<?, ?> declaringExecutable;

    /**
     * The {@link CombinedType} of the current type.
     */
    private final CombinedType combinedType;

    /**
     * <p>Constructor for {@link Parameter}.</p>
     *
     * @param internalParameter <p>internal {@link java.lang.reflect.Parameter} of current {@link Parameter}.</p>
     */
    public Parameter(java.lang.reflect.Parameter internalParameter) {
        // Name and declaring executable stay null, so name() and isNamePresent() fall back to
        // reflection.
        this(internalParameter,
                null, null,
                new CombinedType(new TypeContainer(internalParameter.getParameterizedType())));
    }

    /**
     * <p>Constructor for {@link Parameter}.</p>
     *
     * @param internalParameter <p>internal {@link java.lang.reflect.Parameter} of current {@link Parameter}.</p>
     * @param combinedType      <p>{@link CombinedType} of {@link Object}.</p>
     */
    public Parameter(java.lang.reflect.Parameter internalParameter,
            _IExecutable<?, ?> declaringExecutable,
            String name,
            CombinedType combinedType) {
        // Only internalParameter is checked for null; the other values may be null.
        this.internalParameter = _HandlerObject.requireNonNull(internalParameter);
        this.name = name;
        this.declaringExecutable = declaringExecutable;
        this.combinedType = combinedType;
    }

    /**
     * <p>Getter for the field {@code modifiers}.</p>
     *
     * @return <p>modifiers of Executable parameter.</p>
     */
    public Modifier modifiers() {
        return new Modifier(internalParameter.getModifiers());
    }

    /**
     * <p>Getter for the field {@code name}.</p>
     *
     * @return <p>name of Executable parameter.</p>
     */
    public String name() {
        // A stored name wins; otherwise the reflective name is used, which is synthesized as
        // "argN" when the class file carries no parameter names.
        return Optional.ofNullable(name).orElseGet(internalParameter::getName);
    }

    /**
     * <p>Getter for the field {@code declaringExecutable}.</p>
     *
     * @return <p>declaring executable.</p>
     */
    public _IExecutable<?, ?> declaringExecutable() {
        return declaringExecutable;
    }

    /**
     * <p>Getter for the field {@code combinedType}.</p>
     *
     * @return a {@link CombinedType} entry.
     */
    public CombinedType combinedType() {
        return combinedType;
    }

    /**
     * <p>isNamePresent.</p>
     *
     * @return <p>weather entry's name is presented or not.</p>
     */
    @IncompleteCoverage
    public boolean isNamePresent() {
        // True whenever a name was stored, even if the class file carries none.
        return name != null || internalParameter.isNamePresent();
    }

    /**
     * <p>isVarArgs.</p>
     *
     * @return <p>weather the entry is varArgs or not.</p>
     */
    public boolean isVarArgs() {
        return internalParameter.isVarArgs();
    }

    /**
     * <p>clone the current entry.</p>
     *
     * @param name         <p>new name of cloned entry.</p>
     * @param combinedType <p>new {@link CombinedType} of cloned entry.</p>
     *
     * @return <p>cloned {@link Parameter} with a new name and {@link CombinedType}.</p>
     */
    public Parameter clone(_IExecutable<?, ?> declaringExecutable, String name, CombinedType combinedType) {
        // The clone shares internalParameter, so it stays equal to this entry and hashes alike.
        return new Parameter(internalParameter, declaringExecutable, name, combinedType);
    }

    @Override
    public java.lang.reflect.Parameter unbox() {
        return internalParameter;
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>comparable values:</code> {@link #internalParameter}.</p>
     */
    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use internalParameter only; stored name, declaring executable and
        // combined type are ignored.
        return this == obj || Optional.ofNullable(obj)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalParameter, ((Parameter) other).internalParameter))
                .isPresent();
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>value of current entry</code>:</p>
     * <p>{@link java.lang.reflect.Parameter#toString()}</p>
     */
    @Override
    public String toString() {
        return internalParameter.toString();
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>comparable hash:</code> {@link #internalParameter}.</p>
     */
    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalParameter);
    }

}
