package nut.java.portable.lib.common.serialize;

import nut.java.portable.lib.common.function.UnaryOperatorBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.stream.Stream;

/**
 * Builds operators from one _ISObject to another of the same static type T. Every result passes
 * through _HandlerObject.cast, because the underlying calls return plain _ISObject.
 */
public class SObjectUnaryOperatorBuilder<T extends _ISObject> extends UnaryOperatorBuilder<T> {

    public SObjectUnaryOperatorBuilder(_IFunction<T, T> internalFunction) {
        super(internalFunction);
    }

    /**
     * parses a java string as internal representation
     *
     * @param data    the java string
     * @param options parse options
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> parse(String data, _IReadOption... options) {
        // The input object is only the receiver of parse. The operator returns the newly parsed
        // object, not the input. data and options are captured once, so every application parses
        // the same text with the same options array.
        return new SObjectUnaryOperatorBuilder<>(current -> _HandlerObject.cast(_HandlerObject.requireNonNull(current).parse(data, options)));
    }

    /**
     * parses a java string as internal representation
     *
     * @param data             the java string
     * @param defaultTypeValue the default type value
     * @param options          parse options
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> parse(String data, int defaultTypeValue, _IReadOption... options) {
        // defaultTypeValue is passed through untouched; it is expected to be one of the _ISObject
        // *_TYPE_VALUE constants.
        return new SObjectUnaryOperatorBuilder<>(current -> _HandlerObject.cast(_HandlerObject.requireNonNull(current).parse(data, defaultTypeValue, options)));
    }

    /**
     * parses a java string as internal representation
     *
     * @param data    the java string
     * @param cache   cache?
     * @param options parse options
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> parse(String data, boolean cache, _IReadOption... options) {
        return new SObjectUnaryOperatorBuilder<>(current -> _HandlerObject.cast(_HandlerObject.requireNonNull(current).parse(data, cache, options)));
    }

    /**
     * parses a java string as internal representation
     *
     * @param data             the java string
     * @param cache            cache?
     * @param defaultTypeValue the default type value
     * @param options          parse options
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> parse(String data, boolean cache, int defaultTypeValue, _IReadOption... options) {
        return new SObjectUnaryOperatorBuilder<>(current -> _HandlerObject.cast(_HandlerObject.requireNonNull(current).parse(data, cache, defaultTypeValue, options)));
    }

    /**
     * read from internal reader as internal object
     *
     * @param reader  the reader
     * @param options parse options
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> readFrom(_L_IInReader reader, _IReadOption... options) {
        // The captured reader is shared by every application, so applying the operator twice reads
        // from the reader's position after the first read.
        return new SObjectUnaryOperatorBuilder<>(current -> _HandlerObject.cast(_HandlerObject.requireNonNull(current).readFrom(reader, options)));
    }

    /**
     * read from internal reader as internal object
     *
     * @param reader  the reader
     * @param cache   cache?
     * @param options parse options
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> readFrom(_L_IInReader reader, boolean cache, _IReadOption... options) {
        return new SObjectUnaryOperatorBuilder<>(current -> _HandlerObject.cast(_HandlerObject.requireNonNull(current).readFrom(reader, cache, options)));
    }

    /**
     * read from internal reader as internal object
     *
     * @param reader           the reader
     * @param defaultTypeValue the default type value
     * @param options          parse options
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> readFrom(_L_IInReader reader, int defaultTypeValue, _IReadOption... options) {
        return new SObjectUnaryOperatorBuilder<>(current -> _HandlerObject.cast(_HandlerObject.requireNonNull(current).readFrom(reader, defaultTypeValue, options)));
    }

    /**
     * read from internal reader as internal object
     *
     * @param reader           the reader
     * @param cache            cache?
     * @param defaultTypeValue the default type value
     * @param options          parse options
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> readFrom(_L_IInReader reader, boolean cache, int defaultTypeValue, _IReadOption... options) {
        return new SObjectUnaryOperatorBuilder<>(current -> _HandlerObject.cast(_HandlerObject.requireNonNull(current).readFrom(reader, cache, defaultTypeValue, options)));
    }

    /**
     * searches for object which name is specified by using given name, or null when the current object is null
     *
     * @param name the object name
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> findObject(String name) {
        // An object whose isNull() is true yields null without being searched. A null reference
        // still throws, because isNull() is called on it. Elsewhere containsKey treats a null
        // result from findObject as "name absent", so null also means not found.
        return new SObjectUnaryOperatorBuilder<>(currentSObject -> _HandlerObject.cast(currentSObject.isNull() ? null : currentSObject.findObject(name)));
    }

    /**
     * searches for object which index is specified by using given index, or null when the current object is null
     *
     * @param index the object index
     */
    public static <T extends _ISObject> SObjectUnaryOperatorBuilder<T> findObject(int index) {
        // Same null handling as the name overload; out-of-range behaviour is left to
        // findObject(int).
        return new SObjectUnaryOperatorBuilder<>(currentSObject -> _HandlerObject.cast(currentSObject.isNull() ? null : currentSObject.findObject(index)));
    }

    /**
     * searches object which attribute of name <code>attributeName</code> has the value <code>attributeValue</code>
     *
     * @param attributeName  the attribute local name of object
     * @param attributeValue the attribute value of object
     */
    public static SObjectUnaryOperatorBuilder<_IXMLObject> findXmlObjectByAttribute(String attributeName, String attributeValue) {
        // Matches on the local name only, through a QName with null as its first component, as
        // findAttribute(String) does.
        return findXmlObjectByAttribute(QName.of(null, attributeName), attributeValue);
    }

    /**
     * searches object which attribute of name <code>attributeName</code> has the value <code>attributeValue</code>
     *
     * @param attributeName  the attribute name of object
     * @param attributeValue the attribute value of object
     */
    public static SObjectUnaryOperatorBuilder<_IXMLObject> findXmlObjectByAttribute(QName attributeName, String attributeValue) {
        // For an array, only its direct elements are tested, never the array itself. For any other
        // object, only that object is tested, not its children. An empty array or no match gives
        // null. If several elements match, findAny does not promise which one is returned.
        return new SObjectUnaryOperatorBuilder<>(currentSObject -> {
            Stream<_IXMLObject> xmlObjects;
            if (currentSObject.isArray()) {
                // The elements are treated as _IXMLObject without a check, so the array must hold
                // XML objects only.
                xmlObjects = currentSObject.<_IXMLObject>sequenceObjects().stream();
            } else {
                xmlObjects = Stream.of(currentSObject);
            }
            // The attribute value is compared through _HandlerObject.equals rather than calling
            // equals on a possibly null attribute.
            return xmlObjects.filter(xmlObject -> _HandlerObject.equals(xmlObject.findAttribute(attributeName), attributeValue)).findAny().orElseNull();
        });
    }
}
