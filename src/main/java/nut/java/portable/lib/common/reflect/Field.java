package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core.TransientLiteral;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.exception.NutOrderException;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalAccessException;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.BoxedStream;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

/**
 * {@link Field} is a Nut {@link Field}.
 */
@API
public class Field extends _Object implements _IAccessibleObject<java.lang.reflect.Field, Field>, _IComparable<Field> {

    /**
     * <p>Name of the synthetic coverage field,
     * which is not considered a declared field.</p>
     */
    public static final String COVERAGE = "__$lineHits$__";

    /**
     * <p>{@link BoxedStream} of {@link Field} entries, without the coverage field.</p>
     */
    public static class FieldStream extends BoxedStream<Field, FieldStream> {

        /**
         * <p>Constructor for {@link FieldStream}.</p>
         *
         * @param internalStream <p>internal {@link FieldStream} to contain.</p>
         */
        public FieldStream(Stream<Field> internalStream) {
            // Filtering in the constructor means every stream built through newBoxed passes this
            // filter again, so the field named by COVERAGE never reappears after later stream
            // operations.
            super(internalStream
                    .filter(PredicateBuilder.not(Field::name, PredicateBuilder.equalTo(COVERAGE))));
        }

        /**
         * <p>Constructor for {@link FieldStream}.</p>
         */
        public FieldStream() {
            this(Stream.empty());
        }

        /**
         * <p>Filter current {@link FieldStream} entry by {@link String} of {@link _IPredicate} param.</p>
         *
         * @param predicate <p>{@link _IPredicate} of {@link String} to be tested.</p>
         * @return <p>new filtered stream of current entry.</p>
         */
        public FieldStream filterName(_IPredicate<String> predicate) {
            // Tests only the simple name from name(), not the canonical name.
            return filter(PredicateBuilder.test(Field::name, predicate));
        }

        /**
         * <p>Filter current {@link FieldStream} entry by {@link Modifier} of {@link _IPredicate} param.</p>
         *
         * @param predicate <p>{@link _IPredicate} of {@link Modifier} to be tested.</p>
         * @return <p>new filtered stream of current entry.</p>
         */
        public FieldStream filterModifiers(_IPredicate<Modifier> predicate) {
            // A new Modifier is built per entry from the raw bit mask, so predicates compare
            // flags, not instances.
            return filter(PredicateBuilder.test(Field::modifiers, predicate));
        }

        /**
         * <p>Filter current {@link FieldStream} entry by {@link CombinedType} of {@link _IPredicate} param.</p>
         *
         * @param predicate <p>{@link _IPredicate} of {@link CombinedType} entry to be tested.</p>
         * @return <p>new filtered stream of current entry.</p>
         */
        public FieldStream filterCombinedType(_IPredicate<CombinedType> predicate) {
            // Tests the stored combinedType, which for a clone may differ from the field's
            // declared generic type.
            return filter(PredicateBuilder.test(Field::combinedType, predicate));
        }

        /**
         * <p>newBoxed for an internal {@link Stream} of {@link Field}.</p>
         *
         * @param internalStream <p>internal {@link Stream} of {@link Field} to be used for creation.</p>
         * @return <p>new {@link FieldStream} of current type.</p>
         */
        @Override
        protected FieldStream newBoxed(Stream<Field> internalStream) {
            return new FieldStream(internalStream);
        }
    }

    /**
     * {@link java.lang.reflect.Field} internal entry.
     */
    private final java.lang.reflect.Field internalField;

    /**
     * <p>The {@link CombinedType} of the current type.</p>
     */
    private final CombinedType combinedType;

    /**
     * <p>Constructor for {@link Field}.</p>
     *
     * @param internalField <p>entry of {@link java.lang.reflect.Field} to be contained by current entry.</p>
     */
    public Field(java.lang.reflect.Field internalField) {
        // The combined type comes from the generic declared type, so a field declared as
        // List<String> keeps its type argument rather than the raw List.
        this(internalField, new CombinedType(new TypeContainer(internalField.getGenericType())));
    }

    /**
     * <p>Constructor for {@link Field}.</p>
     *
     * @param internalField <p>entry of {@link java.lang.reflect.Field} to be contained by current entry.</p>
     * @param combinedType  <p>entry of {@link CombinedType} to be contained by current entry.</p>
     */
    public Field(java.lang.reflect.Field internalField, CombinedType combinedType) {
        // Only internalField is checked for null; combinedType is stored as given.
        this.internalField = _HandlerObject.requireNonNull(internalField);
        this.combinedType = combinedType;
    }

    /**
     * For a static field obj is ignored; for an instance field obj must be an instance of the
     * declaring class. Only IllegalAccessException is wrapped into NutIllegalAccessException;
     * IllegalArgumentException and NullPointerException from reflection pass through unchanged.
     */
    public Object get(Object obj) {
        try {
            return internalField.get(obj);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public <T> T get(Clazz<T> clazz, Object obj) {
        // The clazz null check runs before the field is read, since the receiver expression is
        // evaluated before the argument.
        return _HandlerObject.requireNonNull(clazz).cast(get(obj));
    }

    /**
     * The primitive getters and setters below follow the same pattern as get and set: only
     * IllegalAccessException is wrapped, and the reflective rules for primitive types and widening
     * apply unchanged.
     */
    public boolean getBoolean(Object obj) {
        try {
            return internalField.getBoolean(obj);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public byte getByte(Object obj) {
        try {
            return internalField.getByte(obj);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public char getChar(Object obj) {
        try {
            return internalField.getChar(obj);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public double getDouble(Object obj) {
        try {
            return internalField.getDouble(obj);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public float getFloat(Object obj) {
        try {
            return internalField.getFloat(obj);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public int getInt(Object obj) {
        try {
            return internalField.getInt(obj);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public long getLong(Object obj) {
        try {
            return internalField.getLong(obj);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public long getShort(Object obj) {
        try {
            return internalField.getShort(obj);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    /**
     * Setting a final or inaccessible field raises IllegalAccessException, rethrown wrapped; a
     * value of the wrong type raises IllegalArgumentException unwrapped.
     */
    public void set(Object obj, Object value) {
        try {
            internalField.set(obj, value);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public void setBoolean(Object obj, boolean value) {
        try {
            internalField.setBoolean(obj, value);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public void setByte(Object obj, byte value) {
        try {
            internalField.setByte(obj, value);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public void setChar(Object obj, char value) {
        try {
            internalField.setChar(obj, value);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public void setDouble(Object obj, double value) {
        try {
            internalField.setDouble(obj, value);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public void setFloat(Object obj, float value) {
        try {
            internalField.setFloat(obj, value);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public void setInt(Object obj, int value) {
        try {
            internalField.setInt(obj, value);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public void setLong(Object obj, long value) {
        try {
            internalField.setLong(obj, value);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    public void setShort(Object obj, short value) {
        try {
            internalField.setShort(obj, value);
        } catch (IllegalAccessException e) {
            throw _HandlerException.newInstance(NutIllegalAccessException::new, e);
        }
    }

    /**
     * <p>Weather current entry is serializable or not</p>
     *
     * @return <p>result of serializable.</p>
     */
    public boolean isSerializable() {
        // Only a Transient annotation equal to one built with ALWAYS excludes the field, so a
        // Transient with another Value keeps it serializable. Static fields are always excluded;
        // the Java transient modifier is not consulted here.
        return annotations().noneMatch(PredicateBuilder.equalTo(new TransientLiteral(Transient.Value.ALWAYS)))
                && !modifiers().isStatic();
    }

    /**
     * <p>Getter for field {@code combinedType}.</p>
     *
     * @return a {@link CombinedType} entry.
     */
    public CombinedType combinedType() {
        return combinedType;
    }

    /**
     * <p>Clone current entry with a new {@link CombinedType} param.</p>
     *
     * @param combinedType <p>{@link CombinedType} parameter of new cloned entry.</p>
     * @return <p>new cloned entry.</p>
     */
    public Field clone(CombinedType combinedType) {
        // Only the combined type changes; the wrapped java.lang.reflect.Field is shared with this
        // entry.
        return new Field(internalField, combinedType);
    }

    /**
     * <p>Getter for the field {@code modifiers}.</p>
     *
     * @return a {@link Modifier} entry.
     */
    public Modifier modifiers() {
        return new Modifier(internalField.getModifiers());
    }

    /**
     * <p>Getter for the field {@code name}.</p>
     *
     * @return <p>the name of {@link Field}</p>
     */
    public String name() {
        return internalField.getName();
    }

    /**
     * <p>Getter for the field {@code canonicalName}.</p>
     *
     * @return <p>a new {@link String} contains canonical name of current {@link Field}</p>
     */
    public String canonicalName() {
        // Joins the declaring class's canonical name and the field name, e.g. "a.b.C" and "x" give
        // "a.b.C.x".
        return Clazz.fromDeclaringClass(this).canonicalName() + '.' + name();
    }

    /**
     * <p>Generic string representation of current entry.</p>
     *
     * @return <p>a new {@link String} contains generic string representation of current {@link Field}</p>
     */
    public String toGenericString() {
        return internalField.toGenericString();
    }

    /**
     * <p>Create new {@link NutOrderException} for current entry.</p>
     *
     * @return <p>new {@link NutOrderException} for current entry.</p>
     */
    public NutOrderException newOrderException() {
        // The message embeds toString() of this field; no cause is attached.
        return new NutOrderException(
                _HandlerString.format("Order annotation could not be found for field '%s'!", this),
                null
        );
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * {@link Field} implementation.
     */
    @Override
    public java.lang.reflect.Field unbox() {
        return internalField;
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>value of current entry</code>:</p>
     * <p>{@link java.lang.reflect.Field#toString()}</p>
     */
    @Override
    public String toString() {
        return internalField.toString();
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>comparable hash:</code> {@link #internalField}.</p>
     */
    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalField);
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>comparable values:</code> {@link #internalField}.</p>
     */
    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use internalField only, so a clone with another combined type
        // equals its source and hashes the same.
        return this == obj || Optional.ofNullable(obj)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalField, ((Field) other).internalField))
                .isPresent();
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p>try find {@link Order#value()} of annotations to compare.</p>
     * <p>if not present, use the maximum {@link Integer} value.</p>
     * <p>if the order values are the same, use the name comparator from {@link _HandlerString#compare(String, String)} instead.</p>
     */
    @Override
    public int compareTo(Field otherField) {
        // Fields without an Order annotation take Integer.MAX_VALUE, so they sort after all
        // ordered fields. An explicit Order of Integer.MAX_VALUE ties with them and falls back to
        // the name.
        final int value1 = findAnnotation(Clazz.of(Order.class))
                .map(Order::value)
                .orElse(Integer.MAX_VALUE);
        final int value2 = otherField.findAnnotation(Clazz.of(Order.class))
                .map(Order::value)
                .orElse(Integer.MAX_VALUE);
        // Equal order values, including two unannotated fields, are ordered by name. Example:
        // Order(1) "b", unannotated "a" and Order(1) "a" sort as "a"(1), "b"(1), then unannotated
        // "a".
        if (value1 == value2)
            return _HandlerString.compare(name(), otherField.name());
        // Integer.compare is used instead of subtraction, which would overflow when one side is
        // Integer.MAX_VALUE and the other is negative.
        return Integer.compare(value1, value2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field box() {
        return this;
    }

}
