/*
 * Describes one node of a serialisable tree, which holds a scalar (boolean, big integer, big
 * decimal, string or raw bytes) or children. Children are reached by String key through the put,
 * find, containsKey and remove overloads, or by int position through add, replace, find and
 * remove, and any node can reach the top through root. Format flags report which text format a
 * tree belongs to, matching the root constructors of the companion factory. Mutators return a
 * node, so calls can be chained.
 */
package nut.java.portable.lib.common.lite.serialize;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.util.collection._L_IList;
import nut.java.portable.lib.common.lite.util.map._L_IMap;

public interface _L_ISObject extends _L_I {
    /**
     * Kind of this node as an int; the actual values are chosen by implementations, not by this
     * interface.
     */
    int getTypeValue();

    /**
     * Scalar getters return reference types, so they can report null rather than a primitive
     * default.
     */
    Boolean getBoolean();

    _L_IBigInteger getInteger();

    _L_IBigDecimal getDecimal();

    String getString();

    byte[] getData();

    _L_ISObject getChild();

    /**
     * Setters take neither key nor index, so they address this node's own scalar; each returns a
     * node for chaining.
     */
    _L_ISObject setBoolean(final Boolean value);

    _L_ISObject setInteger(final _L_IBigInteger value);

    _L_ISObject setDecimal(final _L_IBigDecimal value);

    _L_ISObject setString(final String value);

    _L_ISObject setData(final byte[] value);

    /**
     * There is one flag for each text format that the companion factory can create a root for.
     */
    boolean isCsv();

    boolean isJson();

    boolean isNginx();

    boolean isToml();

    boolean isXml();

    boolean isYaml();

    /**
     * Not to be confused with isEmpty further down, which sits among the kind predicates next to
     * putEmpty, addEmpty and newSEmpty.
     */
    boolean hasNoElements();

    boolean hasElements();

    /**
     * The keyless put overloads match the keyed ones below one for one: one per value kind, plus
     * arrays and objects.
     */
    _L_ISObject putEmpty();

    _L_ISObject putBoolean(final Boolean value);

    _L_ISObject putInteger(final _L_IBigInteger value);

    _L_ISObject putDecimal(final _L_IBigDecimal value);

    _L_ISObject putString(final String value);

    _L_ISObject putData(final byte[] value);

    /**
     * The isComplex flag also appears on the add, replace and remove overloads, and the
     * isComplexObject and isSimpleObject predicates are named after it.
     */
    _L_ISObject putArray(final boolean isComplex);

    _L_ISObject putObject(final boolean isComplex);

    /**
     * The String key names an entry of a mapping node; the keyed find overloads and containsKey
     * read such entries back, and lMappingObjects exposes them as a map.
     */
    _L_ISObject putEmpty(final String key);

    _L_ISObject putBoolean(final String key, final Boolean value);

    _L_ISObject putInteger(final String key, final _L_IBigInteger value);

    _L_ISObject putDecimal(final String key, final _L_IBigDecimal value);

    _L_ISObject putString(final String key, final String value);

    _L_ISObject putData(final String key, final byte[] value);

    _L_ISObject putArray(final String key, final boolean isComplex);

    _L_ISObject putObject(final String key, final boolean isComplex);

    void clear();

    int size();

    <T extends _L_ISObject> _L_IMap<String, T> lMappingObjects();

    <T extends _L_ISObject> _L_IList<T> lSequenceObjects();

    /**
     * root returns the top of the tree; isRoot, further down, tells whether this node is that top.
     */
    _L_ISObject root();

    /**
     * Keyed lookups read a child's value by name; containsKey tests for the name itself, which
     * helps where a returned value may be null.
     */
    Boolean findBoolean(final String key);

    _L_IBigInteger findInteger(final String key);

    _L_IBigDecimal findDecimal(final String key);

    String findString(final String key);

    byte[] findData(final String key);

    _L_ISObject findObject(final String key);

    boolean containsKey(final String key);

    boolean isLeaf();

    boolean isNull();

    boolean nonNull();

    /**
     * The positional lookups, one for each value kind, follow the keyed ones above.
     */
    Boolean findBoolean(final int index);

    _L_IBigInteger findInteger(final int index);

    _L_IBigDecimal findDecimal(final int index);

    String findString(final int index);

    byte[] findData(final int index);

    _L_ISObject findObject(final int index);

    /**
     * The positional add overloads take the index first, as do the replace and remove overloads
     * after them; the add overloads without an index come further down.
     */
    _L_ISObject addEmpty(int index);

    _L_ISObject addBoolean(final int index, final Boolean value);

    _L_ISObject addInteger(final int index, final _L_IBigInteger value);

    _L_ISObject addDecimal(final int index, final _L_IBigDecimal value);

    _L_ISObject addString(final int index, final String value);

    _L_ISObject addData(final int index, final byte[] value);

    _L_ISObject addArray(final int index, final boolean isComplex);

    _L_ISObject addObject(final int index, final boolean isComplex);

    _L_ISObject replaceEmpty(int index);

    _L_ISObject replaceBoolean(final int index, final Boolean value);

    _L_ISObject replaceInteger(final int index, final _L_IBigInteger value);

    _L_ISObject replaceDecimal(final int index, final _L_IBigDecimal value);

    _L_ISObject replaceString(final int index, final String value);

    _L_ISObject replaceData(final int index, final byte[] value);

    _L_ISObject replaceArray(final int index, final boolean isComplex);

    _L_ISObject replaceObject(final int index, final boolean isComplex);

    /**
     * Removal needs isComplex alongside the index or key, just as putArray, addArray and addObject
     * do.
     */
    _L_ISObject removeObject(final int index, final boolean isComplex);

    _L_ISObject removeObject(final String key, final boolean isComplex);

    _L_ISObject addEmpty();

    _L_ISObject addBoolean(final Boolean value);

    _L_ISObject addInteger(final _L_IBigInteger value);

    _L_ISObject addDecimal(final _L_IBigDecimal value);

    _L_ISObject addString(final String value);

    _L_ISObject addData(final byte[] value);

    _L_ISObject addArray(final boolean isComplex);

    _L_ISObject addObject(final boolean isComplex);

    /**
     * Each newS method builds a node whose kind is chosen by the method name rather than by an
     * argument; needAttach is its only input.
     */
    _L_ISObject newSEmpty(final boolean needAttach);

    _L_ISObject newSBoolean(final boolean needAttach);

    _L_ISObject newSInteger(final boolean needAttach);

    _L_ISObject newSDecimal(final boolean needAttach);

    _L_ISObject newSString(final boolean needAttach);

    _L_ISObject newSData(final boolean needAttach);

    _L_ISObject newSArray(final boolean needAttach);

    _L_ISObject newSObject(final boolean needAttach);

    /**
     * Kind predicates, named after kinds also used by the newS, put and add methods, plus isRoot.
     */
    boolean isComplexObject();

    boolean isSimpleObject();

    boolean isArray();

    boolean isObject();

    boolean isEmpty();

    boolean isInteger();

    boolean isDecimal();

    boolean isString();

    boolean isData();

    boolean isRoot();


}
