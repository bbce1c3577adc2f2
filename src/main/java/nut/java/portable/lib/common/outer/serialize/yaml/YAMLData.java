/*
 * Leaf node holding a byte array, exposed raw through getData and as text through
 * _ISObject.fromData; equality and hashing go through _HandlerArray helpers over that array.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.optional.Optional;

public class YAMLData
extends CommonYAMLObject
{
    private byte[] value;

    @Override
	public int getTypeValue()
	{
		return 6;
	}

    @Override
	public String getString()
	{
	    // A null array gives a null string; otherwise the conversion is left to
	    // _ISObject.fromData.
	    return (String) Optional.ofNullable(this.value)
	        .map(_ISObject::fromData)
	        .orElseNull();
	}

    @Override
	public byte[] getData()
	{
		return this.value;
	}

	@Override
	public _IYAMLObject setData
	(
		byte[] newValue
	)
	{
		// Stores the caller's array reference itself, so later changes to that array show through
		// getData, getString, equals and hashCode.
		this.value = newValue;
        return this;
	}

    public
	YAMLData
	(
		_IYAMLRoot yamlRoot
	)
	{
		super(yamlRoot);
	}

    @Override
    public
    boolean isNull()
    {
        return this.value == null;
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
        // equals and hashCode both use _HandlerArray on the same field, keeping them in step.
        return Optional.ofNullable(obj)
            .filterEqualsCast(getClazz())
            .filter(yamlData->
                _HandlerArray.equals
                (
                    this.value,
                    ((YAMLData) yamlData).value
                )
            )
            .isPresent();
    }

    @Override
    public
    int hashCode()
    {
        return _HandlerArray.hashCode
        (
            this.value
        );
    }
}
