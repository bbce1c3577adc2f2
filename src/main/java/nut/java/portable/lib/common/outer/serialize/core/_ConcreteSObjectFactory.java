/*
 * Builds serialized-object roots in six formats, converts between formats, and parses text whose
 * format is either annotated or the configured default. Serialization walks a java value
 * recursively and creates and caches every node in one target root. Deserialization walks a node
 * tree back, guided by a CombinedType, and falls back to natural java values when the type is
 * unknown. Both passes first offer each value to the _ISerializableProvider instances found among
 * the classes of Clazz.pool(). They share helpers for field order, text parsers, enumeration
 * fields and transient rules. The provider map and the pooled class count are the only state, and
 * providers() refreshes both.
 */
package nut.java.portable.lib.common.outer.serialize.core;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._ICloneable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.global.core._IGlobalService;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.outer.serialize.csv.CSVRoot;
import nut.java.portable.lib.common.outer.serialize.json.JSONRoot;
import nut.java.portable.lib.common.outer.serialize.nginx.NGINXRoot;
import nut.java.portable.lib.common.outer.serialize.toml.TOMLRoot;
import nut.java.portable.lib.common.outer.serialize.xml.XMLRoot;
import nut.java.portable.lib.common.outer.serialize.yaml.YAMLRoot;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.CombinedType;
import nut.java.portable.lib.common.reflect.Constructor;
import nut.java.portable.lib.common.reflect.Field;
import nut.java.portable.lib.common.reflect.Method;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISerializableProvider;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.serialize.nginx._INGINXObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXRoot;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.reflect.common.API;

/**
 * The factory of serialized objects: roots of each format, conversions between formats (through the transfer of
 * the target root), parsing of a text of any format, and the (de)serialization of java objects.<br>
 * A java object is serialized as: the result of an {@link _ISerializableProvider} of the pool when one handles it,
 * a boolean, an integer or a decimal for the numbers, a string for characters, strings, enumerations, times and
 * any other value rebuilt by a static {@code parse(CharSequence)}, data for {@code byte[]}, an array for arrays and
 * collections, an object for maps (keyed by the text of their keys) and for any other object (its serializable
 * fields, in their order).
 */
@API
@SuppressWarnings({"unchecked", "rawtypes"})
public class _ConcreteSObjectFactory extends _Object implements _ISObjectFactory {
	// Provider instances keyed by their class, so each class is instantiated at most once, however
	// often the pool is rescanned.
	private final _IMap<Clazz<?>, _ISerializableProvider> providers;
	// Pool size seen at the last scan. -1 differs from any size, so the first call to providers()
	// always scans.
	private int pooledClassCount = -1;

	public _ConcreteSObjectFactory() {
		super();
		this.providers = _HandlerMap.factory().newHashMap();
	}

	/*
	 * Roots
	 */

	/**
	 * @return a root of the format named by the global property {@link _HandlerSObject#DEFAULT_SERIALIZE_TYPE}, JSON
	 * by default
	 */
	@Override
	public _ISObject newSObjectRoot() {
		// The chosen Type's function is applied to this factory to make the root. defaultType()
		// reads the global property again on every call.
		return this.defaultType().function().exec(this);
	}

	@Override
	public _ICSVRoot newCsvRoot() { return new CSVRoot(); }

	@Override
	public _IJSONRoot newJsonRoot() { return new JSONRoot(); }

	@Override
	public _INGINXRoot newNginxRoot() { return new NGINXRoot(); }

	@Override
	public _ITOMLRoot newTomlRoot() { return new TOMLRoot(); }

	@Override
	public _IXMLRoot newXmlRoot() { return new XMLRoot(); }

	@Override
	public _IYAMLRoot newYamlRoot() { return new YAMLRoot(); }

	/*
	 * Marshallers
	 */

	@Override
	public Marshaller<_ISObject> newSObjectMarshaller() { return new Marshaller<>(this, this.newSObjectRoot()); }

	// The root comes from the given Type rather than from the global default.
	@Override
	public Marshaller<_ISObject> newSObjectMarshaller(Type type) { return new Marshaller<>(this, type.function().exec(this)); }

	@Override
	public Marshaller<_ICSVObject> newCsvMarshaller() { return new Marshaller<>(this, this.newCsvRoot()); }

	@Override
	public Marshaller<_IJSONObject> newJsonMarshaller() { return new Marshaller<>(this, this.newJsonRoot()); }

	@Override
	public Marshaller<_INGINXObject> newNginxMarshaller() { return new Marshaller<>(this, this.newNginxRoot()); }

	@Override
	public Marshaller<_ITOMLObject> newTomlMarshaller() { return new Marshaller<>(this, this.newTomlRoot()); }

	@Override
	public Marshaller<_IXMLObject> newXmlMarshaller() { return new Marshaller<>(this, this.newXmlRoot()); }

	@Override
	public Marshaller<_IYAMLObject> newYamlMarshaller() { return new Marshaller<>(this, this.newYamlRoot()); }

	/*
	 * Conversions: a new root of the format holding the transferred object
	 */

	@Override
	public _ICSVObject toCsv(_ISObject sObject) {
		// Each conversion puts into a fresh root the node returned by that root's cacheSObject,
		// not sObject itself, with cache false and returnThis true. The five methods below repeat
		// this with their own root.
		final _ICSVRoot root = this.newCsvRoot();
		return root.putSObject(root.cacheSObject(sObject), false, true);
	}

	@Override
	public _INGINXObject toNginx(_ISObject sObject) {
		final _INGINXRoot root = this.newNginxRoot();
		return root.putSObject(root.cacheSObject(sObject), false, true);
	}

	@Override
	public _IJSONObject toJson(_ISObject sObject) {
		final _IJSONRoot root = this.newJsonRoot();
		return root.putSObject(root.cacheSObject(sObject), false, true);
	}

	@Override
	public _ITOMLObject toToml(_ISObject sObject) {
		final _ITOMLRoot root = this.newTomlRoot();
		return root.putSObject(root.cacheSObject(sObject), false, true);
	}

	@Override
	public _IXMLObject toXml(_ISObject sObject) {
		final _IXMLRoot root = this.newXmlRoot();
		return root.putSObject(root.cacheSObject(sObject), false, true);
	}

	@Override
	public _IYAMLObject toYaml(_ISObject sObject) {
		final _IYAMLRoot root = this.newYamlRoot();
		return root.putSObject(root.cacheSObject(sObject), false, true);
	}

	/*
	 * Parsing
	 */

	@Override
	public _ISObject parse(String text, _IReadOption... options) {
		return this.parse(text, _ISObject.NULL_TYPE_VALUE, options);
	}

	/**
	 * Parses a text annotated with its format ({@code "@json ..."}, see {@link Type#annotatedKey()}), or else of the
	 * default format.
	 */
	@Override
	public _ISObject parse(String text, int defaultValue, _IReadOption... options) {
		// A throwaway JSON string node carries the text to Type.from, which looks for the format
		// annotation; null means the text has none.
		final Type type = Type.from(this.newJsonRoot().newSString(false).setString(text));
		if (type == null) {
			// Unannotated text is given unchanged to a root of the default format.
			return this.newSObjectRoot().parse(text, defaultValue, options);
		}
		// For annotated text, the result of type.unwarp(text) is parsed by a root of the annotated
		// format.
		return type.function().exec(this).parse(type.unwarp(text), defaultValue, options);
	}

	/*
	 * Clones
	 */

	@Override
	public <T extends _ICloneable> T cloneDeep(_ICloneable object, Clazz<T> objectClass) {
		// Deep copy through a round trip in a JSON root. Only what serialize writes and
		// deserialize reads back survives, so fields that Field.isSerializable rejects keep
		// whatever value newInstance gives them.
		return this.deserialize(this.serialize(object, this::newJsonRoot), objectClass);
	}

	/**
	 * @return a new instance of the class holding the same field values
	 */
	@Override
	public <T extends _ICloneable> T cloneShallow(_ICloneable object, Clazz<T> objectClass) {
		// A null source gives null without creating an instance.
		if (object == null) {
			return null;
		}
		final T clone = objectClass.newInstance();
		// Each non-static field of objectClass is read from the source and set on the clone.
		// Referenced objects are therefore shared, so the clone and the source hold the same lists
		// or maps.
		for (Field field : objectClass.allFields().filterNot(field -> field.modifiers().isStatic()).collect(Collectors.toList())) {
			field.enableAccess().set(clone, field.get(object));
		}
		return clone;
	}

	/*
	 * Serialization
	 */

	/**
	 * @return the object given by the supplier (a root) holding the serialized object
	 */
	@Override
	public <T extends _ISObject> T serialize(Serializable object, _ISupplier<T> supplier) {
		// Nodes are created against target.root(), so they are cached in the root that the
		// supplier made, and the result is then placed into target itself.
		final T target = supplier.doProcess();
		target.putSObject(this.serialize(object, target.root(), Transient.Value.NEVER), false, true);
		return target;
	}

	@Override
	public <T extends Serializable> T deserialize(_ISObject sObject, Clazz<T> objectClass) {
		// A plain class gives a CombinedType that carries no type arguments.
		return this.deserialize(sObject, new CombinedType(objectClass));
	}

	@Override
	public <T extends Serializable> T deserialize(_ISObject sObject, CombinedType combinedType) {
		return (T) this.deserialize(sObject, combinedType, Transient.Value.NEVER);
	}

	/**
	 * @return the serialized object, cached in the root
	 */
	protected _ISObject serialize(Object object, _ISObject root, Transient.Value transientValue) {
		// null becomes a cached empty node. Every node below is also created with cache true in
		// the given root.
		if (object == null) {
			return root.newSEmpty(true);
		}
		final Clazz<?> clazz = Clazz.from(object);
		// Providers come first, so one can take over any type, even those handled below; the first
		// non-null result wins, in the order of the provider map. The transientValue argument
		// reaches only the providers.
		for (_ISerializableProvider provider : this.providers()) {
			final _ISObject result = provider.serialize(object, clazz, root, transientValue);
			if (result != null) {
				return result;
			}
		}
		// The order of the checks matters: the library's own big numbers are tested before the
		// java number types.
		if (object instanceof Boolean) {
			return root.newSBoolean(true).setBoolean((Boolean) object);
		}
		if (object instanceof _L_IBigInteger) {
			return root.newSInteger(true).setInteger((_L_IBigInteger) object);
		}
		if (object instanceof _L_IBigDecimal) {
			return root.newSDecimal(true).setDecimal((_L_IBigDecimal) object);
		}
		// Java integral types and java.math.BigInteger go through their text into the library
		// BigInteger, so a Long 42 becomes an integer node holding 42.
		if (object instanceof Byte || object instanceof Short || object instanceof Integer || object instanceof Long
				|| object instanceof java.math.BigInteger) {
			return root.newSInteger(true).setInteger(new BigInteger(_HandlerString.valueOf(object)));
		}
		// Float, Double and java.math.BigDecimal likewise go through their text into a decimal
		// node.
		if (object instanceof Float || object instanceof Double || object instanceof java.math.BigDecimal) {
			return root.newSDecimal(true).setDecimal(new BigDecimal(_HandlerString.valueOf(object)));
		}
		if (object instanceof String || object instanceof Character) {
			return root.newSString(true).setString(_HandlerString.valueOf(object));
		}
		// byte[] is tested before the general array case, so it becomes one data node instead of
		// an array of integers.
		if (object instanceof byte[]) {
			return root.newSData(true).setData((byte[]) object);
		}
		// Java enumerations are written by name(), which Enum.valueOf reads back on
		// deserialization; library enumerations go to serializeEnum.
		if (object instanceof Enum) {
			return root.newSString(true).setString(((Enum<?>) object).name());
		}
		if (object instanceof _Enum) {
			return this.serializeEnum((_Enum) object, clazz, root);
		}
		// Any other array, primitive ones included, becomes an array node. Array.get boxes each
		// element, so an int[] {1, 2} gives two integer nodes.
		if (clazz.isArray()) {
			final _ISObject array = root.newSArray(true);
			for (int i = 0; i < Array.getLength(object); i++) {
				array.addSObject(this.serialize(Array.get(object, i), root, Transient.Value.NEVER), false, true);
			}
			return array;
		}
		// Any Iterable is written in iteration order. Transient rules do not apply to the elements
		// of a collection.
		if (object instanceof Iterable) {
			final _ISObject array = root.newSArray(true);
			for (Object element : (Iterable<?>) object) {
				array.addSObject(this.serialize(element, root, Transient.Value.NEVER), false, true);
			}
			return array;
		}
		// Both kinds of map become an object node. Each key is serialized on its own, and the
		// getString() of that node becomes the member name.
		if (object instanceof _IMap || object instanceof Map) {
			final _ISObject map = root.newSObject(true);
			final Iterator<?> iterator = object instanceof _IMap
					? ((_IMap<?, ?>) object).entrySet().iterator()
					: ((Map<?, ?>) object).entrySet().iterator();
			while (iterator.hasNext()) {
				final Object entry = iterator.next();
				final Object key = entry instanceof Entry ? ((Entry<?, ?>) entry).key() : ((Map.Entry<?, ?>) entry).getKey();
				final Object value = entry instanceof Entry ? ((Entry<?, ?>) entry).getValue() : ((Map.Entry<?, ?>) entry).getValue();
				map.putSObject(this.serialize(key, root, Transient.Value.NEVER).getString(),
						this.serialize(value, root, Transient.Value.NEVER), false, true);
			}
			return map;
		}
		// A value that findParser can rebuild from text, such as a java.time.LocalDate with its
		// static parse(CharSequence), is written as its text.
		if (this.findParser(clazz) != null) {
			return root.newSString(true).setString(_HandlerString.valueOf(object));
		}
		// Any other object becomes an object node of its serializable fields, in field order. A
		// field marked Transient.Value.EMPTY is left out when isEmpty holds for its value. Each
		// field's transient value is passed on to its own serialization.
		final _ISObject result = root.newSObject(true);
		for (Field field : this.serializableFields(clazz, null)) {
			final Transient.Value fieldTransientValue = this.transientValue(field);
			final Object value = field.get(object);
			if (fieldTransientValue == Transient.Value.EMPTY && this.isEmpty(value)) {
				continue;
			}
			result.putSObject(field.name(), this.serialize(value, root, fieldTransientValue), false, true);
		}
		return result;
	}

	/**
	 * an enumeration is serialized as its ordered serializable fields (as a single value when it has one), or as the
	 * name of its constant
	 */
	protected _ISObject serializeEnum(_Enum object, Clazz<?> clazz, _ISObject root) {
		// Example: an enumeration with no serializable declared fields is written through
		// Clazz.enumToString, one with a single field as that field's value alone, and one with
		// fields code and label as a two-element array in field order.
		final _IList<Field> fields = this.enumFields(clazz);
		if (fields.isEmpty()) {
			return root.newSString(true).setString(Clazz.enumToString(object));
		}
		if (fields.size() == 1) {
			return this.serialize(fields.find(0).get(object), root, Transient.Value.NEVER);
		}
		final _ISObject array = root.newSArray(true);
		for (Field field : fields) {
			array.addSObject(this.serialize(field.get(object), root, Transient.Value.NEVER), false, true);
		}
		return array;
	}

	/*
	 * Deserialization
	 */

	protected Object deserialize(_ISObject sObject, CombinedType combinedType, Transient.Value transientValue) {
		// A root is unwrapped first so the rules below see its content.
		if (_ISObject.isRootFrom(sObject)) {
			sObject = sObject.getChild();
		}
		// clazz is null for a type variable or a wildcard, which means the target is unknown.
		final Clazz<?> clazz = this.toClazz(combinedType);
		if (sObject == null || sObject.isNull()) {
			// A missing or null node gives clazz.defaultValue() for a known target and null
			// otherwise.
			return clazz == null ? null : clazz.defaultValue();
		}
		// a value embedded as the text of a format, e.g. "@json [1, 2]"
		final Type type = Type.from(sObject, clazz != null && (clazz.isString() || clazz.isCharacter()));
		// When an embedded format is found, its text is parsed by a root of that format, and the
		// result is deserialized again with the same type. The second argument of Type.from is
		// true only for string and character targets.
		if (type != null) {
			return this.deserialize(type.function().exec(this).parse(type.unwarp(sObject.getString())), combinedType, transientValue);
		}
		for (_ISerializableProvider provider : this.providers()) {
			// Providers are skipped when the target is unknown, because result is then null for
			// each of them.
			final Object result = clazz == null ? null : provider.deserialize(sObject, combinedType, transientValue);
			if (result != null) {
				return result;
			}
		}
		// Unknown targets, Object, and interfaces that Serializable is assignable to are read
		// naturally by the node's own kind. Since && binds tighter than ||, the last condition
		// needs both of its parts.
		if (clazz == null || clazz.isObject() || clazz.isInterface() && clazz.isAssignableFrom(Clazz.of(Serializable.class))) {
			return this.deserializeNatural(sObject);
		}
		if (clazz.isBoolean()) {
			return sObject.getBoolean();
		}
		if (Clazz.of(_L_IBigInteger.class).isAssignableFrom(clazz)) {
			return sObject.getInteger();
		}
		if (Clazz.of(_L_IBigDecimal.class).isAssignableFrom(clazz)) {
			return sObject.getDecimal();
		}
		// Narrowing keeps the low-order bits of the unboxed value: an integer node holding 300
		// read as a byte gives 44 (300 − 256).
		if (clazz.isByte()) {
			return sObject.getInteger().unbox().byteValue();
		}
		if (clazz.isShort()) {
			return sObject.getInteger().unbox().shortValue();
		}
		if (clazz.isInteger()) {
			return sObject.getInteger().unbox().intValue();
		}
		if (clazz.isLong()) {
			return sObject.getInteger().unbox().longValue();
		}
		if (clazz == Clazz.of(java.math.BigInteger.class)) {
			return sObject.getInteger().unbox();
		}
		if (clazz.isFloat()) {
			return sObject.getDecimal().unbox().floatValue();
		}
		if (clazz.isDouble()) {
			return sObject.getDecimal().unbox().doubleValue();
		}
		if (clazz == Clazz.of(java.math.BigDecimal.class)) {
			return sObject.getDecimal().unbox();
		}
		if (clazz.isString()) {
			return sObject.getString();
		}
		if (clazz.isCharacter()) {
			// A character target takes the first char of the string, through _HandlerString.charAt
			// at index 0.
			return _HandlerString.charAt(sObject.getString(), 0);
		}
		if (clazz.isByteArray()) {
			return sObject.getData();
		}
		if (Clazz.of(Enum.class).isAssignableFrom(clazz)) {
			// Read by constant name, mirroring serialize; an unknown name makes Enum.valueOf throw
			// IllegalArgumentException.
			return Enum.valueOf((Class) clazz.unbox(), sObject.getString());
		}
		if (Clazz.of(_Enum.class).isAssignableFrom(clazz)) {
			return this.deserializeEnum(sObject, clazz);
		}
		if (clazz.isArray()) {
			// The generic component type is kept when combinedType is an array type; otherwise the
			// class's component type is used.
			final CombinedType componentType = combinedType.isArrayType()
					? combinedType.componentType() : new CombinedType(clazz.componentType());
			// A non-array node is taken as a single element, so a lone 5 read as int[] gives {5}.
			final _IList<_ISObject> elements = this.elements(sObject);
			final Object array = Array.newInstance(this.toClazz(componentType).unbox(), elements.size());
			for (int i = 0; i < elements.size(); i++) {
				Array.set(array, i, this.deserialize(elements.find(i), componentType, Transient.Value.NEVER));
			}
			return array;
		}
		if (clazz.isCollection() || clazz.isApiCollection()) {
			// Library collections are made by the shared service of _ICollection, and java
			// collections by that of Collection.
			return this.deserializeCollection(sObject, combinedType, clazz.isCollection() ? Clazz.of(_ICollection.class) : Clazz.of(Collection.class));
		}
		if (clazz.isMap() || clazz.isApiMap()) {
			return this.deserializeMap(sObject, combinedType, clazz.isMap() ? Clazz.of(_IMap.class) : Clazz.of(Map.class));
		}
		// Classes that can be read from text are rebuilt by their parser before field-by-field
		// reading is tried.
		final _IFunction<String, Object> parser = this.findParser(clazz);
		if (parser != null) {
			return parser.exec(sObject.getString());
		}
		final Object result = clazz.newInstance();
		for (Field field : this.serializableFields(clazz, combinedType)) {
			// Members are looked up by field name. A missing member leaves the field as
			// newInstance set it. A null member is not written into a primitive field, where
			// setting null would throw.
			final _ISObject value = sObject.findObject(field.name());
			if (value != null && !(value.isNull() && field.combinedType().toClazz().isPrimitive())) {
				field.set(result, this.deserialize(value, field.combinedType(), this.transientValue(field)));
			}
		}
		return result;
	}

	/**
	 * @return the java value of a serialized object of unknown type
	 */
	protected Object deserializeNatural(_ISObject sObject) {
		// Booleans are recognized by type value, and the other kinds by the node's own predicates,
		// in this order.
		if (sObject.getTypeValue() == _ISObject.BOOLEAN_TYPE_VALUE) {
			return sObject.getBoolean();
		}
		if (sObject.isInteger()) {
			return sObject.getInteger();
		}
		if (sObject.isDecimal()) {
			return sObject.getDecimal();
		}
		if (sObject.isData()) {
			return sObject.getData();
		}
		if (sObject.isArray()) {
			// Arrays become an array list of naturally read elements, and objects become a linked
			// hash map so that member order survives. Anything else falls back to its string.
			final _IList<Object> list = _HandlerCollection.factory().newArrayList();
			for (_ISObject element : sObject.<_ISObject>sequenceObjects()) {
				list.add(this.deserialize(element, null, Transient.Value.NEVER));
			}
			return list;
		}
		if (sObject.isObject()) {
			final _IMap<String, Object> map = _HandlerMap.factory().newLinkedHashMap();
			for (Entry<String, _ISObject> entry : sObject.<_ISObject>mappingObjects().entrySet()) {
				map.put(entry.key(), this.deserialize(entry.getValue(), null, Transient.Value.NEVER));
			}
			return map;
		}
		return sObject.getString();
	}

	protected Object deserializeEnum(_ISObject sObject, Clazz<?> clazz) {
		final _IList<Field> fields = this.enumFields(clazz);
		if (fields.isEmpty()) {
			// Mirror of serializeEnum: with no fields the constant is read from its text, and with
			// one field the node is read as that field's type.
			return clazz.valueOf(sObject.getString());
		}
		if (fields.size() == 1) {
			return clazz.valueOf(this.deserialize(sObject, fields.find(0).combinedType(), Transient.Value.NEVER));
		}
		final _IList<_ISObject> elements = this.elements(sObject);
		final Object[] values = new Object[fields.size()];
		// Elements are matched to fields by position. With 3 fields and 2 elements the third value
		// stays null, and extra elements are ignored.
		for (int i = 0; i < values.length && i < elements.size(); i++) {
			values[i] = this.deserialize(elements.find(i), fields.find(i).combinedType(), Transient.Value.NEVER);
		}
		return clazz.valueOf(values);
	}

	/**
	 * the collection is made and filled by the service of its kind of class
	 */
	protected Object deserializeCollection(_ISObject sObject, CombinedType combinedType, Clazz<?> commonClass) {
		final Clazz._IService<Object, Object> service = (Clazz._IService) commonClass.sharedService();
		final Clazz._IService.Parameters parameters = Clazz._IService.Parameters.ofCombinedType(combinedType);
		// elementType is null for a raw or incompletely typed target, and each element is then
		// read naturally.
		final CombinedType elementType = this.typeArgument(service, parameters, 0);
		final Object collection = service.newInstance(parameters);
		for (_ISObject element : this.elements(sObject)) {
			// The accumulator is fetched again for every element.
			service.accumulator(parameters).accept(collection, this.deserialize(element, elementType, Transient.Value.NEVER));
		}
		return collection;
	}

	/**
	 * the map is made and filled by the service of its kind of class, keys are read from their text
	 */
	protected Object deserializeMap(_ISObject sObject, CombinedType combinedType, Clazz<?> commonClass) {
		final Clazz._IService<Object, Object> service = (Clazz._IService) commonClass.sharedService();
		final Clazz._IService.Parameters parameters = Clazz._IService.Parameters.ofCombinedType(combinedType);
		final CombinedType keyType = this.typeArgument(service, parameters, 0);
		final CombinedType valueType = this.typeArgument(service, parameters, 1);
		final Object map = service.newInstance(parameters);
		for (Entry<String, _ISObject> entry : sObject.<_ISObject>mappingObjects().entrySet()) {
			// Each member name is wrapped in a fresh JSON string node, so a key goes through the
			// same conversion rules as any value of keyType.
			final Object key = this.deserialize(this.newJsonRoot().newSString(false).setString(entry.key()), keyType, Transient.Value.NEVER);
			final Object value = this.deserialize(entry.getValue(), valueType, Transient.Value.NEVER);
			service.accumulator(parameters).accept(map, Entry.of(key, value));
		}
		return map;
	}

	/*
	 * Helpers
	 */

	protected Type defaultType() {
		final _IGlobalService globalService = _HandlerGlobal.service();
		// Without a global service the key is null.
		final String key = globalService == null ? null
				: globalService.findProperty(_HandlerSObject.DEFAULT_SERIALIZE_TYPE).orElseNull();
		// The first Type whose key equals the property wins; if none matches, JSON is used.
		for (Type type : Clazz.of(Type.class).values().filterNonNull().collect(Collectors.toList())) {
			if (_HandlerObject.equals(type.key(), key)) {
				return type;
			}
		}
		return Type.JSON;
	}

	/**
	 * @return an instance of each provider class of the pool (looked for again when the pool has grown)
	 */
	protected _IList<_ISerializableProvider> providers() {
		// The pool is rescanned only when its size has changed since the last scan. New concrete
		// provider classes are instantiated once, and existing instances are kept.
		if (this.pooledClassCount != Clazz.pool().size()) {
			this.pooledClassCount = Clazz.pool().size();
			for (Clazz<?> clazz : Clazz.of(_ISerializableProvider.class).assignments().collect(Collectors.toList())) {
				if (!clazz.isAbstract() && !clazz.isInterface() && !this.providers.containsKey(clazz)) {
					this.providers.put(clazz, (_ISerializableProvider) clazz.newInstance());
				}
			}
		}
		// A new list is returned on each call, so callers iterate over a copy of the map's values.
		final _IList<_ISerializableProvider> providers = _HandlerCollection.factory().newArrayList();
		for (_ISerializableProvider provider : this.providers.values()) {
			providers.add(provider);
		}
		return providers;
	}

	/**
	 * @return the serializable fields of the class in their order, accessible
	 */
	protected _IList<Field> serializableFields(Clazz<?> clazz, CombinedType combinedType) {
		// With a combinedType the fields are taken through it, otherwise from the class alone.
		// Sorting with Field.compareTo fixes the order of object members on both write and read,
		// and enableAccess allows the later get and set.
		final _IList<Field> fields = (combinedType == null ? clazz.allFields() : clazz.allFields(combinedType))
				.filter(Field::isSerializable)
				.collect(Collectors.toList());
		fields.sort(Field::compareTo);
		for (Field field : fields) {
			field.enableAccess();
		}
		return fields;
	}

	/**
	 * @return the ordered serializable fields declared by an enumeration class
	 */
	protected _IList<Field> enumFields(Clazz<?> clazz) {
		// Only the fields declared by the enumeration class itself, unlike serializableFields, in
		// Field.compareTo order.
		final _IList<Field> fields = clazz.declaredFields()
				.filter(Field::isSerializable)
				.collect(Collectors.toList());
		fields.sort(Field::compareTo);
		for (Field field : fields) {
			field.enableAccess();
		}
		return fields;
	}

	protected Transient.Value transientValue(Field field) {
		// A field without a Transient annotation is treated as Transient.Value.NEVER.
		return field.findAnnotation(Clazz.of(Transient.class)).map(Transient::value).orElse(Transient.Value.NEVER);
	}

	/**
	 * @return the reading of a value from its text: the static {@code parse(CharSequence)} of the class, or for a
	 * class wrapping a {@code java.time} value (built from it by a constructor) the reading of that value; {@code null}
	 * when there is none
	 */
	protected _IFunction<String, Object> findParser(Clazz<?> clazz) {
		// Example: java.time.LocalDate has a static parse(CharSequence) returning LocalDate, so it
		// is found here. Otherwise a public constructor with one java.time parameter is looked
		// for, whose type is read by its parse(CharSequence) or, failing that, by its of(String),
		// as java.time.ZoneId offers. The first such constructor in getConstructors order is used,
		// and the JDK does not specify that order.
		final java.lang.reflect.Method parseMethod = this.findStaticMethod(clazz.unbox(), "parse", CharSequence.class);
		if (parseMethod != null) {
			final Method method = new Method(parseMethod);
			return text -> method.invoke((Object) null, text);
		}
		for (java.lang.reflect.Constructor<?> constructor : clazz.unbox().getConstructors()) {
			final Class<?>[] parameterTypes = constructor.getParameterTypes();
			if (parameterTypes.length == 1 && _HandlerString.startsWith(parameterTypes[0].getName(), "java.time.")) {
				final java.lang.reflect.Method method = Optional.ofNullable(this.findStaticMethod(parameterTypes[0], "parse", CharSequence.class))
						.orElseGet(() -> this.findStaticMethod(parameterTypes[0], "of", String.class));
				if (method != null) {
					final Method wrappedMethod = new Method(method);
					final Constructor<?> wrapper = new Constructor<>(constructor);
					return text -> wrapper.newInstance(wrappedMethod.invoke((Object) null, text));
				}
			}
		}
		return null;
	}

	/**
	 * @return the public static method returning an instance of the type, or {@code null}
	 */
	protected java.lang.reflect.Method findStaticMethod(Class<?> type, String name, Class<?> parameterType) {
		// getMethod finds public methods, inherited ones included. The method must also be static
		// and return a type assignable to the given type, and a missing method yields null.
		try {
			final java.lang.reflect.Method method = type.getMethod(name, parameterType);
			if (java.lang.reflect.Modifier.isStatic(method.getModifiers()) && type.isAssignableFrom(method.getReturnType())) {
				return method;
			}
		} catch (NoSuchMethodException e) {
			_Handler.idle();
		}
		return null;
	}

	protected CombinedType typeArgument(Clazz._IService<Object, Object> service, Clazz._IService.Parameters parameters, int index) {
		try {
			final _IList<CombinedType> typeArguments = service.typeArguments(parameters);
			// Index 0 is the element or key type and 1 the value type; too few arguments give
			// null.
			return typeArguments.size() > index ? typeArguments.find(index) : null;
		} catch (RuntimeException e) {
			// raw or not fully typed: the elements are read as they come
			return null;
		}
	}

	/**
	 * @return the elements of an array, or the object itself as single element
	 */
	protected _IList<_ISObject> elements(_ISObject sObject) {
		if (sObject.isArray()) {
			return sObject.sequenceObjects();
		}
		final _IList<_ISObject> elements = _HandlerCollection.factory().newArrayList();
		elements.add(sObject);
		return elements;
	}

	protected Clazz<?> toClazz(CombinedType combinedType) {
		// Type variables and wildcards carry no class, so they map to null, the unknown target.
		if (combinedType == null || combinedType.isTypeVariable() || combinedType.isWildcardType()) {
			return null;
		}
		return combinedType.toClazz();
	}

	protected boolean isEmpty(Object value) {
		// Only null, empty strings, empty collections and maps of both kinds, and zero-length
		// arrays count as empty; 0 and false do not.
		return value == null
				|| value instanceof String && _HandlerString.isEmpty((String) value)
				|| value instanceof _ICollection && ((_ICollection<?>) value).isEmpty()
				|| value instanceof Collection && ((Collection<?>) value).isEmpty()
				|| value instanceof _IMap && ((_IMap<?, ?>) value).size() == 0
				|| value instanceof Map && ((Map<?, ?>) value).isEmpty()
				|| value.getClass().isArray() && Array.getLength(value) == 0;
	}
}
