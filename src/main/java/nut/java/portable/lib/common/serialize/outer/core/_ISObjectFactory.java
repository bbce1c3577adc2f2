/*
 * Defines one factory contract that combines the CSV, JSON, NGINX, TOML, XML and YAML factories
 * with format conversion, parsing, cloning and serialization between objects and trees. Type names
 * each format by a key and holds a function that asks a factory for that format's empty root. It
 * can also detect the format of a string that starts with "@key ". Marshaller pairs the factory
 * with one tree object, so serialize and deserialize calls need not repeat either. The default to
 * method routes a tree to the matching toXxx conversion, and the default serialize fills a root
 * taken from newSObjectRoot.
 */
package nut.java.portable.lib.common.serialize.outer.core;

import java.io.Serializable;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._ICloneable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.SupplierBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.lite.function.core._IUnaryOperator;
import nut.java.portable.lib.common.lite.serialize._L_ISObjectFactory;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.CombinedType;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.csv._ICSVFactory;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.serialize.json._IJSONFactory;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.serialize.nginx._INGINXFactory;
import nut.java.portable.lib.common.serialize.nginx._INGINXObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXRoot;
import nut.java.portable.lib.common.serialize.toml._ITOMLFactory;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.serialize.xml._IXMLFactory;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.serialize.yaml._IYAMLFactory;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.stream.JoinStream;
import nut.java.portable.reflect.common.API;

@API
public interface _ISObjectFactory extends _L_ISObjectFactory, _ICSVFactory, _IJSONFactory, _INGINXFactory, _ITOMLFactory, _IXMLFactory, _IYAMLFactory {
	/**
	 * Pairs a factory with one tree object; every call delegates to the factory with the wrapped
	 * object, and map returns a new instance instead of changing this one.
	 */
	class Marshaller<TSObject extends _ISObject> extends _Object {
		private final _ISObjectFactory factory;
		private final TSObject object;

		public Marshaller(final _ISObjectFactory factory, final TSObject object) {
			super();
			this.factory = factory;
			this.object = object;
		}

		/**
		 * Serializes into the wrapped object by giving the factory a supplier built with
		 * SupplierBuilder.identity over it, whereas the default serialize(Serializable) takes its
		 * target from newSObjectRoot.
		 */
		public TSObject serialize(final Serializable serializable) {
			return this.factory.serialize(serializable, SupplierBuilder.identity(this.object));
		}

		public <TSerializable extends Serializable> TSerializable deserialize(final Clazz<TSerializable> objectClass) {
			return this.factory.deserialize(this.object, objectClass);
		}

		public <TSerializable extends Serializable> TSerializable deserialize(final CombinedType combinedType) {
			return this.factory.deserialize(this.object, combinedType);
		}

		/**
		 * The factory carries over unchanged and only the object is replaced by the operator's
		 * result, so this Marshaller still refers to the old object.
		 */
		public Marshaller<TSObject> map(final _IUnaryOperator<TSObject> function) {
			return new Marshaller<>(this.factory, function.exec(this.object));
		}
	}
	class Type extends _Enum {
		public static final Type CSV = new Type("csv", _ISObjectFactory::newCsvRoot);

		public static final Type JSON = new Type("json", _ISObjectFactory::newJsonRoot);

		public static final Type NGINX = new Type("nginx", _ISObjectFactory::newNginxRoot);

		public static final Type TOML = new Type("toml", _ISObjectFactory::newTomlRoot);

		public static final Type XML = new Type("xml", _ISObjectFactory::newXmlRoot);

		public static final Type YAML = new Type("yaml", _ISObjectFactory::newYamlRoot);

		public static Type from(final _ISObject object, final boolean isLiteral) {
			return isLiteral || !_HandlerObject.requireNonNull(object).isString() ? null
					: Clazz.of(Type.class).values().box(JoinStream.inner(Type::annotatedKey))
					.filterRight(key -> _HandlerString.startsWith(object.getString(), key)).findAny().orElseNull();
		}

		/**
		 * Always treats the object as non-literal, so the object always goes through the null
		 * check.
		 */
		public static Type from(final _ISObject object) {
			return Type.from(object, false);
		}

		@Order(1)
		private final String key;

		@Transient
		@Order(2)
		private final String annotatedKey;

		@Transient
		@Order(3)
		private final _IFunction<_ISObjectFactory, _ISObject> function;

		protected Type(final String key, final _IFunction<_ISObjectFactory, _ISObject> function) {
			super();
			this.key = key;
			this.annotatedKey = "@" + key + " ";
			this.function = function;
		}

		public String unwarp(final String s) {
			return _HandlerString.substring(s, _HandlerString.length(this.annotatedKey));
		}

		public String key() {
			return this.key;
		}

		public String annotatedKey() {
			return this.annotatedKey;
		}

		public _IFunction<_ISObjectFactory, _ISObject> function() {
			return this.function;
		}
	}
	Marshaller<_ISObject> newSObjectMarshaller();
	Marshaller<_ISObject> newSObjectMarshaller(Type type);

	Marshaller<_ICSVObject> newCsvMarshaller();
	Marshaller<_IJSONObject> newJsonMarshaller();
	Marshaller<_INGINXObject> newNginxMarshaller();
	Marshaller<_ITOMLObject> newTomlMarshaller();
	Marshaller<_IXMLObject> newXmlMarshaller();
	Marshaller<_IYAMLObject> newYamlMarshaller();

	_ICSVObject toCsv(_ISObject sObject);
	_INGINXObject toNginx(_ISObject sObject);
	_IJSONObject toJson(_ISObject sObject);
	_ITOMLObject toToml(_ISObject sObject);
	_IXMLObject toXml(_ISObject sObject);
	_IYAMLObject toYaml(_ISObject sObject);

	_ISObject parse(String text, _IReadOption... options);
	_ISObject parse(String text, int defaultValue, _IReadOption... options);

	<T extends _ICloneable> T cloneDeep(_ICloneable object, Clazz<T> objectClass);
	<T extends _ICloneable> T cloneShallow(_ICloneable object, Clazz<T> objectClass);

	<T extends _ISObject> T serialize(Serializable object, _ISupplier<T> supplier);

	<T extends Serializable> T deserialize(_ISObject sObject, Clazz<T> objectClass);
	<T extends Serializable> T deserialize(_ISObject sObject, CombinedType combinedType);

	/**
	 * Compares by identity with the constants; JSON, a null type and any other Type instance all
	 * fall through to toJson.
	 */
	default _ISObject to(final Type type, final _ISObject sObject) {
		if (type == Type.YAML) {
			return this.toYaml(sObject);
		}
		if (type == Type.XML) {
			return this.toXml(sObject);
		}
		if (type == Type.TOML) {
			return this.toToml(sObject);
		}
		if (type == Type.NGINX) {
			return this.toNginx(sObject);
		}
		if (type == Type.CSV) {
			return this.toCsv(sObject);
		}
		return this.toJson(sObject);
	}

	/**
	 * The target tree comes from newSObjectRoot, unlike Marshaller.serialize, which writes into
	 * its wrapped object.
	 */
	default _ISObject serialize(Serializable object) {
		return this.serialize(object, this::newSObjectRoot);
	}

	@Override
	_ISObject newSObjectRoot();

	@Override
	_ICSVRoot newCsvRoot();
	@Override
	_IJSONRoot newJsonRoot();
	@Override
	_INGINXRoot newNginxRoot();
	@Override
	_ITOMLRoot newTomlRoot();
	@Override
	_IXMLRoot newXmlRoot();
	@Override
	_IYAMLRoot newYamlRoot();
}
