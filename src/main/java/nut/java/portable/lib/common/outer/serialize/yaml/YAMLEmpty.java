/*
 * Node with no value: every typed getter returns null and isNull always reports true.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class YAMLEmpty
extends CommonYAMLObject
{
    @Override
	public int getTypeValue()
	{
		return 1;
	}

    @Override
	public String getString()
	{
		return null;
	}

    @Override
	public Boolean getBoolean()
	{
		return null;
	}

	@Override
	public byte[] getData()
	{
		return null;
	}

	@Override
	public BigInteger getInteger()
	{
		return null;
	}

	@Override
	public BigDecimal getDecimal()
	{
		return null;
	}

    public
    YAMLEmpty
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
        return true;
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
        // With no fields to compare, any object passing the getClazz filter counts as equal, and
        // hashCode comes from that class object, so equal empty nodes hash alike.
        return Optional.ofNullable(obj)
            .filterEqualsCast(getClazz())
            .isPresent();
    }

    @Override
    public
    int hashCode()
    {
        return getClazz()
            .hashCode();
    }
}
