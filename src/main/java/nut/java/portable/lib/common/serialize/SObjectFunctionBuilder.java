package nut.java.portable.lib.common.serialize;

import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;

/**
 * Builds functions that read one typed value out of an _ISObject or _IXMLObject. Each factory only
 * captures the name or index; the lookup runs each time the function is applied, so the same
 * builder can be reused on many objects.
 */
public class SObjectFunctionBuilder<T, A> extends FunctionBuilder<T, A> {

    public SObjectFunctionBuilder(_IFunction<T, A> internalFunction) {
        // The lookup function is handed to FunctionBuilder unchanged; this class adds no state of
        // its own.
        super(internalFunction);
    }

    /**
     * searches for the boolean value which name is specified by using given name value
     *
     * @param name the value name
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, Boolean> findBoolean(String name) {
        // There is no null check here: applying this to a null reference throws
        // NullPointerException. What an absent name yields is up to the object's own findBoolean.
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findBoolean(name));
    }

    /**
     * searches for the integer value which name is specified by using given name value
     *
     * @param name the value name
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, BigInteger> findInteger(String name) {
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findInteger(name));
    }

    /**
     * searches for the decimal value which name is specified by using given name value
     *
     * @param name the value name
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, BigDecimal> findDecimal(String name) {
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findDecimal(name));
    }

    /**
     * searches for the string value which name is specified by using given name value
     *
     * @param name the value name
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, String> findString(String name) {
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findString(name));
    }

    /**
     * searches for the data value which name is specified by using given name value
     *
     * @param name the value name
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, byte[]> findData(String name) {
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findData(name));
    }

    /**
     * searches for the boolean value which index is specified by using given index value
     *
     * @param index the value index
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, Boolean> findBoolean(int index) {
        // The int overloads look up by position instead of by name. A boxed Integer argument
        // unboxes and selects this overload, not the String one.
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findBoolean(index));
    }

    /**
     * searches for the integer value which index is specified by using given index value
     *
     * @param index the value index
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, BigInteger> findInteger(int index) {
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findInteger(index));
    }

    /**
     * searches for the decimal value which index is specified by using given index value
     *
     * @param index the value index
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, BigDecimal> findDecimal(int index) {
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findDecimal(index));
    }

    /**
     * searches for the string value which index is specified by using given index value
     *
     * @param index the value index
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, String> findString(int index) {
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findString(index));
    }

    /**
     * searches for the data value which index is specified by using given index value
     *
     * @param index the value index
     */
    public static <T extends _ISObject> SObjectFunctionBuilder<T, byte[]> findData(int index) {
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findData(index));
    }

    /**
     * searches for the attribute value which name is specified by using given attribute name value
     *
     * @param name the attribute local name
     */
    public static <T extends _IXMLObject> SObjectFunctionBuilder<T, String> findAttribute(String name) {
        // Wraps the plain name in a QName with null as its first component, so both attribute
        // overloads share one lookup path.
        return findAttribute(QName.of(null, name));
    }

    /**
     * searches for the attribute value which name is specified by using given attribute name value
     *
     * @param name the attribute name
     */
    public static <T extends _IXMLObject> SObjectFunctionBuilder<T, String> findAttribute(QName name) {
        // The attribute comparison uses whatever equality QName defines, so a name built with a
        // different first component may not match.
        return new SObjectFunctionBuilder<>(currentSObject -> currentSObject.findAttribute(name));
    }
}
