/*
 * Holds an ordered list of YAML child nodes and lets callers find, add, replace and remove them by
 * position or at the end. Each typed scalar add or replace asks the shared root for a fresh node,
 * sets its value, stores it and returns this. Empty, array, object and source-based children go
 * through the protected addYamlObject and replaceYamlObject helpers, which hand the stored node
 * and returnThis to select. readFrom drives a reader that returns signal bits for each parse step,
 * appending placeholders and filling them with popped child nodes. Style settings are pushed down
 * to children, and equality and hashing depend only on the element list.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.yaml.BlockChomping;
import nut.java.portable.lib.common.serialize.yaml.BlockStyle;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

public class YAMLArray
extends CommonYAMLObject
{
    /**
     * Children in document order; created empty in the constructor and the only state equals and
     * hashCode look at.
     */
    private final _IList<_IYAMLObject> yamlObjects;

    @Override
	public int getTypeValue()
	{
		return 7;
	}

    @Override
	public String getString()
	{
		return toString();
	}

    public
	YAMLArray(_IYAMLRoot yamlRoot)
	{
	    super(yamlRoot);
	    this.yamlObjects = _HandlerCollection.factory()
	        .newArrayList();
	}

    @Override
    public _IYAMLObject applyJsonSyntax(boolean jsonSyntax)
    {
        // Pushes the flag into every child first, so nested arrays and objects recurse, before the
        // base class records it for this node.
        for
        (
            _IYAMLObject yamlObject
            :
            this.yamlObjects
        )
        {
            yamlObject.applyJsonSyntax(jsonSyntax);
        }
        return super.applyJsonSyntax(jsonSyntax);
    }

    @Override
    public _IYAMLObject applyBlockStyle(BlockStyle blockStyle)
    {
        for
        (
            _IYAMLObject yamlObject
            :
            this.yamlObjects
        )
        {
            // Only string and complex children receive the block style, and other scalars are
            // skipped; the array returns this without passing the style to the superclass.
            if
            (
                yamlObject.isString()
                ||
                yamlObject.isComplexObject()
            )
            {
                yamlObject.applyBlockStyle(blockStyle);
            }
        }
        return this;
    }

    @Override
    public _IYAMLObject applyBlockChomping(BlockChomping blockChomping)
    {
        for
        (
            _IYAMLObject yamlObject
            :
            this.yamlObjects
        )
        {
            // Same filter as applyBlockStyle: only string and complex children get the chomping
            // setting.
            if
            (
                yamlObject.isString()
                ||
                yamlObject.isComplexObject()
            )
            {
                yamlObject.applyBlockChomping(blockChomping);
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends _ISObject> _IList<T> sequenceObjects()
    {
        // Wraps the element list in an unmodifiable list; the raw cast lets callers pick any
        // _ISObject subtype T, so a wrong T only fails when an element is used as that type.
        return _HandlerCollection.factory()
            .newUnmodifiableList
            (
                (_IList) _HandlerObject.cast(this.yamlObjects)
            );
    }

    @Override
    public
    void clear()
    {
        this.yamlObjects.clear();
    }

    @Override
    public
    int size()
    {
        return this.yamlObjects.size();
    }

    @Override
    public
    boolean isLeaf()
    {
        return false;
    }


    @Override
    public
    Boolean findBoolean
    (
        int indexElement
    )
    {
        // Each typed find goes through findObject and then the child's own getter, so the result
        // depends on the child's class: a YAMLInteger child answers findDecimal by wrapping its
        // value in a new BigDecimal, and a YAMLEmpty child gives null for every type.
        return findObject(indexElement)
            .getBoolean();
    }

    @Override
    public
    BigInteger findInteger
    (
        int indexElement
    )
    {
        return findObject(indexElement)
            .getInteger();
    }

    @Override
    public
    BigDecimal findDecimal
    (
        int indexElement
    )
    {
        return findObject(indexElement)
            .getDecimal();
    }

    @Override
    public
    String findString
    (
        int indexElement
    )
    {
        return findObject(indexElement)
            .getString();
    }

    @Override
    public
    byte[] findData
    (
        int indexElement
    )
    {
        return findObject(indexElement)
            .getData();
    }

    @Override
    public
    _IYAMLObject findObject
    (
        int indexElement
    )
    {
        // Every typed find passes through here; the index is handed unchanged to the list's find.
        return this.yamlObjects.find(indexElement);
    }

    @Override
    public
    _IYAMLObject addEmpty
    (
        int indexElement
    )
    {
        // Always passes true to select, unlike addArray and addObject, where the caller chooses.
        return addYamlObject
        (
        	indexElement,
        	(_IYAMLObject)
        	((_L_ISObject)root()).newSEmpty(false),
        	true
        );
    }

    @Override
    public
    _IYAMLObject addBoolean
    (
        int indexElement,
        Boolean value
    )
    {
        // Every node made here asks the factory with false; the node is filled before insertion,
        // and the method returns this in every case, so calls can be chained.
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSBoolean(false);
        ((_L_ISObject)yamlObject).setBoolean(value);
        this.yamlObjects.add(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addInteger
    (
        int indexElement,
        _L_IBigInteger value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSInteger(false);
        ((_L_ISObject)yamlObject).setInteger(value);
        this.yamlObjects.add(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addDecimal
    (
        int indexElement,
        _L_IBigDecimal value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSDecimal(false);
        ((_L_ISObject)yamlObject).setDecimal(value);
        this.yamlObjects.add(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addString
    (
        int indexElement,
        String value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSString(false);
        ((_L_ISObject)yamlObject).setString(value);
        this.yamlObjects.add(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addData
    (
        int indexElement,
        byte[] value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSData(false);
        ((_L_ISObject)yamlObject).setData(value);
        this.yamlObjects.add(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addArray
    (
        int indexElement,
        boolean returnThis
    )
    {
        // Unlike the scalar adds, array and object adds route through addYamlObject, so the
        // returnThis flag, passed to select, decides the result.
        return addYamlObject
        (
        	indexElement,
        	(_IYAMLObject)
        	((_L_ISObject)root()).newSArray(false),
        	returnThis
        );
    }

    @Override
    public
    _IYAMLObject addObject
    (
        int indexElement,
        boolean returnThis
    )
    {
        return addYamlObject
        (
        	indexElement,
        	(_IYAMLObject)
        	((_L_ISObject)root()).newSObject(false),
        	returnThis
        );
    }

    @Override
    public
    _IYAMLObject replaceEmpty
    (
        int indexElement
    )
    {
        // Replacing with an empty node drops the old element's value; this returns this directly
        // rather than going through select.
        this.yamlObjects.replace
        (
            indexElement,
            (_IYAMLObject)
            	((_L_ISObject)root()).newSEmpty(false)
        );
        return this;
    }

    @Override
    public
    _IYAMLObject replaceBoolean
    (
        int indexElement,
        Boolean value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSBoolean(false);
        ((_L_ISObject)yamlObject).setBoolean(value);
        this.yamlObjects.replace(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject replaceInteger
    (
        int indexElement,
        _L_IBigInteger value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSInteger(false);
        ((_L_ISObject)yamlObject).setInteger(value);
        this.yamlObjects.replace(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject replaceDecimal
    (
        int indexElement,
        _L_IBigDecimal value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSDecimal(false);
        ((_L_ISObject)yamlObject).setDecimal(value);
        this.yamlObjects.replace(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject replaceString
    (
        int indexElement,
        String value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSString(false);
        ((_L_ISObject)yamlObject).setString(value);
        this.yamlObjects.replace(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject replaceData
    (
        int indexElement,
        byte[] value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSData(false);
        ((_L_ISObject)yamlObject).setData(value);
        this.yamlObjects.replace(indexElement, yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject replaceArray
    (
        int indexElement,
        boolean returnThis
    )
    {
        // As with addArray, the new container goes through replaceYamlObject, so select decides
        // the result.
        return replaceYamlObject
        (
        	indexElement,
        	(_IYAMLObject)
        		((_L_ISObject)root()).newSArray(false),
        	returnThis
        );
    }

    @Override
    public
    _IYAMLObject replaceObject
    (
        int indexElement,
        boolean returnThis
    )
    {
        return replaceYamlObject
        (
        	indexElement,
        	(_IYAMLObject)
        		((_L_ISObject)root()).newSObject(false),
        	returnThis
        );
    }

    @Override
    public
    _IYAMLObject addEmpty()
    {
        // The appending overloads mirror the indexed ones but add at the end of the list.
        return addYamlObject
        (
        	(_IYAMLObject)
        		((_L_ISObject)root()).newSEmpty(false),
            true
        );
    }

    @Override
    public
    _IYAMLObject addBoolean
    (
        Boolean value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSBoolean(false);
        ((_L_ISObject)yamlObject).setBoolean(value);
        this.yamlObjects.add(yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addInteger
    (
        _L_IBigInteger value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSInteger(false);
        ((_L_ISObject)yamlObject).setInteger(value);
        this.yamlObjects.add(yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addDecimal
    (
        _L_IBigDecimal value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSDecimal(false);
        ((_L_ISObject)yamlObject).setDecimal(value);
        this.yamlObjects.add(yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addString
    (
        String value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSString(false);
        ((_L_ISObject)yamlObject).setString(value);
        this.yamlObjects.add(yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addData
    (
        byte[] value
    )
    {
        _IYAMLObject yamlObject =
            (_IYAMLObject) ((_L_ISObject)root()).newSData(false);
        ((_L_ISObject)yamlObject).setData(value);
        this.yamlObjects.add(yamlObject);
        return this;
    }

    @Override
    public
    _IYAMLObject addArray
    (
        boolean returnThis
    )
    {
        return addYamlObject
        (
        	(_IYAMLObject)
        		((_L_ISObject)root()).newSArray(false),
            returnThis
        );
    }

    @Override
    public
    _IYAMLObject addObject
    (
        boolean returnThis
    )
    {
        return addYamlObject
        (
        	(_IYAMLObject)
        		((_L_ISObject)root()).newSObject(false),
            returnThis
        );
    }

    @Override
    public
    _IYAMLObject removeObject
    (
        int indexElement,
        boolean returnThis
    )
    {
        // The removed child, not this array, is what select receives along with returnThis.
        _IYAMLObject yamlObject =
            this.yamlObjects.remove(indexElement);
        return select(yamlObject, returnThis);
    }

    @Override
    public
    _IYAMLObject readFrom
    (
       _IYAMLObject._IReader reader,
       _IYAMLObject._IReader.Parameters parameters
    )
    {
        // Tracks the placeholder the next parsed child is meant to fill; it stays null until the
        // first append signal, so a first child with no prior append skips the identity check
        // below.
        _IYAMLObject previousObject = null;
        // In block syntax the array starts with one empty placeholder that the first child can
        // replace; JSON syntax starts with no elements.
        if(!getJsonSyntax()) {
            addYamlObject
            (
            	(_IYAMLObject)
            		((_L_ISObject)root()).newSEmpty(false),
                true
            );
        }
        while(reader.hasNext())
        {
            // Each parse step returns a bit set, and the three checks below are separate ifs: one
            // step can both append a placeholder and deliver a child, and because the append runs
            // first the child lands in the new slot.
            int jsonSignal = reader.parse(this, parameters);
            // signal to append a new, still empty element
            if
            (
                reader.containsSignal
                (
                    jsonSignal,
                    4194304
                )
            )
            {
                // Keeps what select yields for the new placeholder with returnThis false; the
                // identity check below compares it with the element at index -1.
                previousObject = addYamlObject
                (
                	(_IYAMLObject)
                		((_L_ISObject)root()).newSEmpty(false),
                    false
                );
            }
            // signal that a child node was parsed and must be read into this array
            if(reader.containsSignal(
                jsonSignal, 
                2097152
            ))
            {
                _IYAMLObject childObject;
                // In JSON syntax the popped child is marked JSON and appended, with no placeholder
                // bookkeeping.
                if(getJsonSyntax()) {
                    childObject = reader.popTarget()
                        .setJsonSyntax(true);
                    addYamlObject(childObject, true);
                }else{
                    childObject = reader.popTarget();
                    // A child is accepted only if previousObject is still the very object at index
                    // -1, compared by identity; otherwise the reader raises
                    // yaml.wrong.array.element.
                    if
                    (
                        previousObject != null
                        &&
                        previousObject !=
                            this.findObject(-1)
                    )
                    {
                        throw reader.newException
                        (
                            reader.newExceptionParameters()
                            .setOption
                            (
                                "yaml.wrong.array.element"
                            )
                            .setFragment(null)
                        );
                    }
                    // A fresh node that is never stored, so it cannot match any element; a second
                    // child with no append signal in between therefore fails the check above.
                    previousObject =
                        (_IYAMLObject)
                        	((_L_ISObject)root()).newSEmpty(false);
                    // Overwrites the slot at index -1, the same one the check inspected, with the
                    // popped child.
                    replaceYamlObject
                    (
                        -1, childObject, true
                    );
                }
                // The child reads its own content from the same reader only after being stored, so
                // nested arrays recurse through this method.
                childObject.readFrom(reader, parameters);
            }
            // signal that this array ends
            if(reader.containsSignal(
                jsonSignal, 
                1
            ))
            {
                return this;
            }
        }
        // Running out of input before the end signal is an error only in JSON syntax; block syntax
        // takes end of input as the end of the array.
        if(getJsonSyntax()) {
            throw reader.newException
            (
                reader.newExceptionParameters()
                .setUnexpectedEndOption()
            );
        }
        return this;
    }

    @Override
    public
    _IYAMLObject replaceSObject
    (
        int indexElement,
        _ISObject valueSReader,
        boolean now,
        boolean returnThis
    )
    {
        // now chooses whether the child comes from findSObject or removeSObject on the given
        // source; both paths then go through replaceYamlObject.
        return replaceYamlObject
        (
            indexElement,
            now ?
                findSObject(valueSReader) :
                removeSObject(valueSReader),
            returnThis
        );
    }

    @Override
    public
    _IYAMLObject addSObject
    (
        int indexElement,
        _ISObject valueSReader,
        boolean now,
        boolean returnThis
    )
    {
        // Same source choice as replaceSObject, but the child is inserted at indexElement instead
        // of overwriting it.
        return addYamlObject
        (
            indexElement,
            now ?
                findSObject(valueSReader) :
                removeSObject(valueSReader),
            returnThis
        );
    }

    @Override
    public
    _IYAMLObject addSObject
    (
        _ISObject valueSReader,
        boolean now,
        boolean returnThis
    )
    {
        return addYamlObject
        (
            now ?
                findSObject(valueSReader) :
                removeSObject(valueSReader),
            returnThis
        );
    }

    @Override
    public
    boolean equals
    (
        Object obj
    )
    {
        if(this==obj)
        {
            return true;
        }
        // The identity shortcut skips the list comparison for the same instance; otherwise the
        // other object must pass the getClazz filter and its element list must match under
        // _HandlerObject.equals.
        return Optional.ofNullable(obj)
            .filterEqualsCast(getClazz())
            .filter(yamlArray->
                _HandlerObject.equals
                (
                    this.yamlObjects,
                    ((YAMLArray) yamlArray).yamlObjects
                )
            )
            .isPresent();
    }

    @Override
    public
    int hashCode()
    {
        // Hashes only the element list, the same field equals compares.
        return _HandlerObject.hash
        (
            this.yamlObjects
        );
    }

    protected
    _IYAMLObject addYamlObject
    (
        int indexElement,
        _IYAMLObject yamlObject,
        boolean returnThis
    )
    {
        // Shared by the indexed addEmpty, addArray, addObject and addSObject: inserts first, then
        // lets select pick the return value from the stored node and returnThis.
        this.yamlObjects.add
        (
            indexElement,
            yamlObject
        );
        return select
        (
        	yamlObject,
            returnThis
        );
    }

    protected
    _IYAMLObject replaceYamlObject
    (
        int indexElement,
        _IYAMLObject yamlObject,
        boolean returnThis
    )
    {
        // Used by replaceArray, replaceObject, replaceSObject and readFrom; the old element is
        // dropped and select receives the new node.
        this.yamlObjects
        	.replace
        	(
	            indexElement,
	            yamlObject
	        );
        return select
        (
        	yamlObject,
            returnThis
        );
    }

    protected
    _IYAMLObject addYamlObject
    (
        _IYAMLObject yamlObject,
        boolean returnThis
    )
    {
        // Appending counterpart of the indexed addYamlObject, used by the appending overloads and
        // readFrom.
        this.yamlObjects.add(yamlObject);
        return select
        (
            yamlObject,
            returnThis
        );
    }
}
