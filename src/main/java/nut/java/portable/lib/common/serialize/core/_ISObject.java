package nut.java.portable.lib.common.serialize.core;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.text.StandardWriteOption;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.base.Base64;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.stream.Stream;

/**
 * Structured value whose kind is given by getTypeValue(). Most of the is* defaults below are
 * derived from that number, so an implementation mainly needs to report the right type value.
 */
public interface _ISObject extends _I, _L_ISObject {

    /**
     * Values 0 to 6 are the simple kinds and 7 to 9 the complex kinds. A new constant has to be
     * added to isSimpleObjectType or isComplexObjectType, or it will count as neither.
     */
    int NULL_TYPE_VALUE = 0;
    int EMPTY_TYPE_VALUE = 1;
    int BOOLEAN_TYPE_VALUE = 2;
    int INTEGER_TYPE_VALUE = 3;
    int DECIMAL_TYPE_VALUE = 4;
    int STRING_TYPE_VALUE = 5;
    int DATA_TYPE_VALUE = 6;
    int ARRAY_TYPE_VALUE = 7;
    int OBJECT_TYPE_VALUE = 8;
    int ROOT_TYPE_VALUE = 9;

    @Override
    _ISObject getChild();

    /**
     * gets integer value
     */
    @Override
    BigInteger getInteger();

    /**
     * gets decimal value
     */
    @Override
    BigDecimal getDecimal();

    @Override
    _ISObject setBoolean(Boolean b);

    /**
     * sets integer value
     */
    @Override
    _ISObject setInteger(_L_IBigInteger i);

    /**
     * sets decimal value
     */
    @Override
    _ISObject setDecimal(_L_IBigDecimal d);

    @Override
    _ISObject setString(String s);

    @Override
    _ISObject setData(byte[] d);

    /**
     * converts a base64 string to byte array
     */
    static byte[] toData(String data) {
        // Inverse of fromData. For example, "AQID" decodes to the three bytes 1, 2, 3. What
        // malformed text does is decided by the Base64 decoder.
        return Base64.decoder().decode(data);
    }

    /**
     * converts a byte array to base64 string
     */
    static String fromData(byte[] data) {
        // The bytes 1, 2, 3 encode to "AQID", and toData("AQID") gives them back.
        return Base64.encoder().encodeToString(data);
    }

    /**
     * obtains type value from specified instance
     */
    static int typeValueFrom(_ISObject object) {
        // A null reference and an object typed NULL_TYPE_VALUE both report 0 here, so callers
        // cannot tell them apart by this value.
        return object == null ? NULL_TYPE_VALUE : object.getTypeValue();
    }

    static boolean isComplexObjectType(int typeValue) {
        // Builds a small stream on every call; ARRAY, OBJECT and ROOT are the only complex kinds.
        return Stream.of(ARRAY_TYPE_VALUE, OBJECT_TYPE_VALUE, ROOT_TYPE_VALUE).anyMatch(PredicateBuilder.equalTo(typeValue));
    }

    static boolean isComplexObjectFrom(_ISObject object) {
        return object != null && object.isComplexObject();
    }

    static boolean isSimpleObjectType(int typeValue) {
        // Covers every constant from NULL to DATA, so a null-typed or empty-typed object counts as
        // simple.
        return Stream.of(NULL_TYPE_VALUE, EMPTY_TYPE_VALUE, BOOLEAN_TYPE_VALUE,
                INTEGER_TYPE_VALUE, DECIMAL_TYPE_VALUE, STRING_TYPE_VALUE, DATA_TYPE_VALUE).anyMatch(PredicateBuilder.equalTo(typeValue));
    }

    static boolean isSimpleObjectFrom(_ISObject object) {
        return object != null && object.isSimpleObject();
    }

    static boolean isArrayType(int typeValue) {
        return typeValue == ARRAY_TYPE_VALUE;
    }

    static boolean isArrayFrom(_ISObject object) {
        return object != null && object.isArray();
    }

    static boolean isObjectType(int typeValue) {
        return typeValue == OBJECT_TYPE_VALUE;
    }

    static boolean isObjectFrom(_ISObject object) {
        return object != null && object.isObject();
    }

    static boolean isNullType(int typeValue) {
        return typeValue == NULL_TYPE_VALUE;
    }

    static boolean isNullFrom(_ISObject object) {
        // The only *From check that returns true for a null reference; every other *From returns
        // false for null.
        return object == null || object.isNull();
    }

    static boolean isEmptyType(int typeValue) {
        return typeValue == EMPTY_TYPE_VALUE;
    }

    static boolean isEmptyFrom(_ISObject object) {
        // This is the EMPTY type check, not an element count; use hasNoElements for size.
        return object != null && object.isEmpty();
    }

    static boolean isIntegerType(int typeValue) {
        return typeValue == INTEGER_TYPE_VALUE;
    }

    static boolean isIntegerFrom(_ISObject object) {
        return object != null && object.isInteger();
    }

    static boolean isDecimalType(int typeValue) {
        return typeValue == DECIMAL_TYPE_VALUE;
    }

    static boolean isDecimalFrom(_ISObject object) {
        return object != null && object.isDecimal();
    }

    static boolean isStringType(int typeValue) {
        return typeValue == STRING_TYPE_VALUE;
    }

    static boolean isStringFrom(_ISObject object) {
        return object != null && object.isString();
    }

    static boolean isDataType(int typeValue) {
        return typeValue == DATA_TYPE_VALUE;
    }

    static boolean isDataFrom(_ISObject object) {
        return object != null && object.isData();
    }

    static boolean isRootType(int typeValue) {
        return typeValue == ROOT_TYPE_VALUE;
    }

    static boolean isRootFrom(_ISObject object) {
        return object != null && object.isRoot();
    }

    /**
     * puts an object
     *
     * @param object the object to put
     * @param cache  cache?
     */
    _ISObject putSObject(_ISObject object, boolean cache);

    /**
     * puts an object under the given name
     *
     * @param internalName the internal object name
     * @param object       the object to put
     * @param cache        cache?
     */
    _ISObject putSObject(String internalName, _ISObject object, boolean cache);

    /**
     * Overload with an explicit replace flag; its effect is left to the implementation.
     */
    _ISObject putSObject(_ISObject object, boolean cache, boolean replace);

    _ISObject putSObject(String internalName, _ISObject object, boolean cache, boolean replace);

    <T extends _ISObject> _IMap<String, T> mappingObjects();

    <T extends _ISObject> _IList<T> sequenceObjects();

    /**
     * replaces an object at specified <code>index</code>
     *
     * @param index  the index
     * @param object the object to put
     * @param cache  cache?
     */
    _ISObject replaceSObject(int index, _ISObject object, boolean cache);

    /**
     * adds an object at specified <code>index</code>
     *
     * @param index  the index
     * @param object the object to put
     * @param cache  cache?
     */
    _ISObject addSObject(int index, _ISObject object, boolean cache);

    /**
     * adds an object
     *
     * @param object the object to put
     * @param cache  cache?
     */
    _ISObject addSObject(_ISObject object, boolean cache);

    _ISObject replaceSObject(int index, _ISObject object, boolean cache, boolean replace);

    _ISObject addSObject(int index, _ISObject object, boolean cache, boolean replace);

    _ISObject addSObject(_ISObject object, boolean cache, boolean replace);

    /**
     * removes the object
     *
     * @param object the object to remove
     */
    _ISObject removeSObject(_ISObject object);

    /**
     * searches object from <code>object</code>
     *
     * @param object the object to searched
     */
    _ISObject findSObject(_ISObject object);

    /**
     * caches the object
     *
     * @param object the object to cache
     */
    _ISObject cacheSObject(_ISObject object);

    /**
     * read from internal reader as internal object
     *
     * @param reader  the reader
     * @param options parse options
     */
    _ISObject readFrom(_L_IInReader reader, _IReadOption... options);

    /**
     * read from internal reader as internal object
     *
     * @param reader  the reader
     * @param cache   cache?
     * @param options parse options
     */
    _ISObject readFrom(_L_IInReader reader, boolean cache, _IReadOption... options);

    /**
     * read from internal reader as internal object
     *
     * @param reader           the reader
     * @param defaultTypeValue the default type value
     * @param options          parse options
     */
    _ISObject readFrom(_L_IInReader reader, int defaultTypeValue, _IReadOption... options);

    /**
     * read from internal reader as internal object
     *
     * @param reader           the reader
     * @param cache            cache?
     * @param defaultTypeValue the default type value
     * @param options          parse options
     */
    _ISObject readFrom(_L_IInReader reader, boolean cache, int defaultTypeValue, _IReadOption... options);

    /**
     * parses a java string as internal representation
     *
     * @param data    the java string
     * @param options parse options
     */
    _ISObject parse(String data, _IReadOption... options);

    /**
     * parses a java string as internal representation
     *
     * @param data             the java string
     * @param defaultTypeValue the default type value
     * @param options          parse options
     */
    _ISObject parse(String data, int defaultTypeValue, _IReadOption... options);

    /**
     * parses a java string as internal representation
     *
     * @param data    the java string
     * @param cache   cache?
     * @param options parse options
     */
    _ISObject parse(String data, boolean cache, _IReadOption... options);

    /**
     * parses a java string as internal representation
     *
     * @param data             the java string
     * @param cache            cache?
     * @param defaultTypeValue the default type value
     * @param options          parse options
     */
    _ISObject parse(String data, boolean cache, int defaultTypeValue, _IReadOption... options);

    /**
     * Output format is decided by the implementation and the given options.
     */
    void writeTo(_L_IOutWriter writer, _IWriteOption... options);

    /**
     * returns a java string as external representation
     *
     * @param options write options
     */
    String toString(_IWriteOption... options);

    /**
     * returns a java string as external representation(pretty)
     *
     * @param options write options
     */
    default String toPrettyString(_IWriteOption... options) {
        // PRETTY is appended to the caller's options rather than replacing them, so other write
        // options still apply; passing PRETTY as well only repeats it.
        return toString(_HandlerArray.extendWith(options, StandardWriteOption.PRETTY));
    }

    default String simpleName() {
        // Naming comes from getClazz(), not from the type value, so two objects of different kinds
        // can share a simple name.
        return getClazz().simpleName();
    }

    @Override
    BigInteger findInteger(String name);

    @Override
    BigDecimal findDecimal(String name);

    @Override
    BigInteger findInteger(int index);

    @Override
    BigDecimal findDecimal(int index);

    @Override
    _ISObject putEmpty();

    @Override
    _ISObject putBoolean(Boolean b);

    @Override
    _ISObject putInteger(_L_IBigInteger i);

    @Override
    _ISObject putDecimal(_L_IBigDecimal d);

    @Override
    _ISObject putString(String s);

    @Override
    _ISObject putData(byte[] d);

    @Override
    _ISObject putArray(boolean cache);

    @Override
    _ISObject putObject(boolean cache);

    @Override
    _ISObject putEmpty(String name);

    @Override
    _ISObject putBoolean(String name, Boolean b);

    @Override
    _ISObject putInteger(String name, _L_IBigInteger i);

    @Override
    _ISObject putDecimal(String name, _L_IBigDecimal d);

    @Override
    _ISObject putString(String name, String s);

    @Override
    _ISObject putData(String name, byte[] d);

    @Override
    _ISObject putArray(String name, boolean cache);

    @Override
    _ISObject putObject(String name, boolean cache);

    @Override
    _ISObject findObject(String name);

    @Override
    _ISObject removeObject(String name, boolean cache);

    @Override
    _ISObject addEmpty();

    @Override
    _ISObject addBoolean(Boolean value);

    @Override
    _ISObject addInteger(_L_IBigInteger value);

    @Override
    _ISObject addDecimal(_L_IBigDecimal value);

    @Override
    _ISObject addString(String data);

    @Override
    _ISObject addData(byte[] data);

    @Override
    _ISObject addArray(boolean cache);

    @Override
    _ISObject addObject(boolean cache);

    @Override
    _ISObject addEmpty(int index);

    @Override
    _ISObject addBoolean(int index, Boolean value);

    @Override
    _ISObject addInteger(int index, _L_IBigInteger value);

    @Override
    _ISObject addDecimal(int index, _L_IBigDecimal value);

    @Override
    _ISObject addString(int index, String data);

    @Override
    _ISObject addData(int index, byte[] data);

    @Override
    _ISObject addArray(int index, boolean cache);

    @Override
    _ISObject addObject(int index, boolean cache);

    @Override
    _ISObject replaceEmpty(int index);

    @Override
    _ISObject replaceBoolean(int index, Boolean value);

    @Override
    _ISObject replaceInteger(int index, _L_IBigInteger value);

    @Override
    _ISObject replaceDecimal(int index, _L_IBigDecimal value);

    @Override
    _ISObject replaceString(int index, String data);

    @Override
    _ISObject replaceData(int index, byte[] data);

    @Override
    _ISObject replaceArray(int index, boolean cache);

    @Override
    _ISObject replaceObject(int index, boolean cache);

    @Override
    _ISObject findObject(int index);

    @Override
    _ISObject removeObject(int index, boolean cache);

    @Override
    _ISObject newSEmpty(boolean cache);

    @Override
    _ISObject newSBoolean(boolean cache);

    @Override
    _ISObject newSInteger(boolean cache);

    @Override
    _ISObject newSDecimal(boolean cache);

    @Override
    _ISObject newSString(boolean cache);

    @Override
    _ISObject newSData(boolean cache);

    @Override
    _ISObject newSArray(boolean cache);

    @Override
    _ISObject newSObject(boolean cache);

    @Override
    default boolean isComplexObject() {
        // Like the other type checks below, this depends only on getTypeValue(), so overriding
        // getTypeValue changes all of them together.
        return isComplexObjectType(getTypeValue());
    }

    @Override
    default boolean isSimpleObject() {
        return isSimpleObjectType(getTypeValue());
    }

    @Override
    default boolean isData() {
        return isDataType(getTypeValue());
    }

    @Override
    default boolean isString() {
        return isStringType(getTypeValue());
    }

    @Override
    default boolean isDecimal() {
        return isDecimalType(getTypeValue());
    }

    @Override
    default boolean isInteger() {
        return isIntegerType(getTypeValue());
    }

    @Override
    default boolean isEmpty() {
        return isEmptyType(getTypeValue());
    }

    @Override
    default boolean isObject() {
        return isObjectType(getTypeValue());
    }

    @Override
    default boolean isArray() {
        return isArrayType(getTypeValue());
    }

    @Override
    default boolean isRoot() {
        return isRootType(getTypeValue());
    }

    @Override
    default boolean hasNoElements() {
        // Both element checks depend only on size(); what size() reports for simple kinds is up to
        // the implementation.
        return size() == 0;
    }

    @Override
    default boolean hasElements() {
        return size() > 0;
    }

    @Override
    default boolean containsKey(String name) {
        // Relies on findObject(name) returning null for a missing name, so an implementation that
        // throws instead breaks this check.
        return findObject(name) != null;
    }

    @Override
    default boolean isLeaf() {
        // True for every kind, including arrays and objects, unless an implementation overrides
        // it; it is not derived from isComplexObject().
        return true;
    }

    @Override
    default boolean isCsv() {
        // Every format check defaults to false, so a plain _ISObject reports no format. An
        // implementation reports its own format by overriding the matching method.
        return false;
    }

    @Override
    default boolean isJson() {
        return false;
    }

    @Override
    default boolean isNginx() {
        return false;
    }

    @Override
    default boolean isToml() {
        return false;
    }

    @Override
    default boolean isXml() {
        return false;
    }

    @Override
    default boolean isYaml() {
        return false;
    }

    @Override
    default <T extends _L_ISObject> _IMap<String, T> lMappingObjects() {
        // Exposes the same map through the lite interface type; it is cast, not converted.
        return _HandlerObject.cast(mappingObjects());
    }

    @Override
    default <T extends _L_ISObject> _IList<T> lSequenceObjects() {
        return _HandlerObject.cast(sequenceObjects());
    }

    @Override
    default boolean isNull() {
        // Unlike the other type checks, this does not consult getTypeValue(). An object typed
        // NULL_TYPE_VALUE still reports false unless its class overrides isNull.
        return false;
    }

    @Override
    default boolean nonNull() {
        return !isNull();
    }

    @Override
    _ISObject root();

    /**
     * Marker options for reading, with no fields. Each constant is a separate instance and differs
     * from the others only by identity. The protected constructor lets subclasses add further
     * options.
     */
    class StandardReadOption extends _Enum implements _IReadOption {

        public static final StandardReadOption LITERAL = new StandardReadOption();
        public static final StandardReadOption EMPTY_LITERAL = new StandardReadOption();
        public static final StandardReadOption BOOLEAN_LITERAL = new StandardReadOption();
        public static final StandardReadOption INTEGER_LITERAL = new StandardReadOption();
        public static final StandardReadOption DECIMAL_LITERAL = new StandardReadOption();
        public static final StandardReadOption STRING_LITERAL = new StandardReadOption();

        protected StandardReadOption() {

        }
    }
}
