/*
 * Leaf node holding one Boolean that may be null; getString renders it through
 * _L_HandlerString.valueOf, and equality and hashing depend only on that value.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class YAMLBoolean
extends CommonYAMLObject
{
    private Boolean value;

    @Override
	public int getTypeValue()
	{
		return 2;
	}

    @Override
	public Boolean getBoolean()
	{
		return this.value;
	}

	@Override
	public String getString()
	{
	    // A null value gives a null string rather than text, so an unset boolean has no string
	    // form.
	    return (String) Optional.ofNullable(this.value)
	        .map(_L_HandlerString::valueOf)
	        .orElseNull();
	}

    @Override
	public _IYAMLObject setBoolean
	(
		Boolean newValue
	)
	{
		// Null is accepted and makes isNull report true.
		this.value = newValue;
        return this;
	}

    public
	YAMLBoolean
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
        // Equal only to objects that pass the getClazz filter and hold an equal Boolean under
        // _HandlerObject.equals, the same field hashCode uses.
        return Optional.ofNullable(obj)
            .filterEqualsCast(getClazz())
            .filter(yamlBoolean->
                _HandlerObject.equals
                (
                    this.value,
                    ((YAMLBoolean) yamlBoolean).value
                )
            )
            .isPresent();
    }

    @Override
    public
    int hashCode()
    {
        return _HandlerObject.hash
        (
            this.value
        );
    }
}
