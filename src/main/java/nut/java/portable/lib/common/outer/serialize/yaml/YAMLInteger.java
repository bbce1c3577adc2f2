/*
 * Leaf node holding one integer that also answers decimal and string requests by converting it,
 * each getter passing null through unchanged; equality and hashing use only the stored integer.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class YAMLInteger
extends CommonYAMLObject
{
    private BigInteger value;

    @Override
	public int getTypeValue()
	{
		return 3;
	}

    @Override
	public BigInteger getInteger()
	{
		return this.value;
	}

	@Override
	public BigDecimal getDecimal()
	{
	    // Builds a new BigDecimal from the integer on every call, so repeated calls return
	    // distinct objects.
	    return (BigDecimal) Optional.ofNullable(this.value)
	        .map(BigDecimal::new)
	        .orElseNull();
	}

	@Override
	public String getString()
	{
	    // The string form comes from _L_HandlerString.valueOf, and a null value stays null.
	    return (String) Optional.ofNullable(this.value)
	        .map(_L_HandlerString::valueOf)
	        .orElseNull();
	}

    @Override
	public _IYAMLObject setInteger
	(
		_L_IBigInteger newValue
	)
	{
		// The interface argument is narrowed to the concrete BigInteger through
		// _HandlerObject.cast before storing; getInteger returns that stored object.
		this.value =
		    (BigInteger) _HandlerObject.cast(newValue);
        return this;
	}

    public
    YAMLInteger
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
        // The field starts null, so a new node reports null until setInteger receives a value.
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
        return Optional.ofNullable(obj)
            .filterEqualsCast(getClazz())
            .filter(yamlInteger->
                _HandlerObject.equals
                (
                    this.value,
                    ((YAMLInteger) yamlInteger).value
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
