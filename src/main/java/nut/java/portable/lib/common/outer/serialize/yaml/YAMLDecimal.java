/*
 * Leaf node holding one decimal value that also answers integer and string requests by converting
 * it, each getter passing null through unchanged; equality and hashing use only the stored
 * decimal.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class YAMLDecimal
extends CommonYAMLObject
{
    private BigDecimal value;

    @Override
	public int getTypeValue()
	{
		return 4;
	}

    @Override
	public BigDecimal getDecimal()
	{
		return this.value;
	}

	@Override
	public BigInteger getInteger()
	{
	    // Converted with this library's BigDecimal.toBigInteger on every call; nothing is cached,
	    // and a null value gives null.
	    return (BigInteger) Optional.ofNullable(this.value)
	        .map(BigDecimal::toBigInteger)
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
	public _IYAMLObject setDecimal
	(
		_L_IBigDecimal newValue
	)
	{
		// The interface argument is narrowed to the concrete BigDecimal through
		// _HandlerObject.cast before storing; getDecimal returns that stored object.
		this.value =
		    (BigDecimal) _HandlerObject.cast(newValue);
        return this;
	}

    public
    YAMLDecimal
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
        // The field starts null, so a new node reports null until setDecimal receives a value.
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
            .filter(yamlDecimal->
                _HandlerObject.equals
                (
                    this.value,
                    ((YAMLDecimal) yamlDecimal).value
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
