/*
 * A CSV node that holds a nullable decimal and reports type value 4. It also answers integer and
 * string reads by converting the stored decimal on each call, and null is passed through when the
 * value is unset. Equality and the hash code depend only on the class and the held value.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class CSVDecimal extends CommonCSVObject {
	@Override
	public int getTypeValue(){ return 4; }
	
	@Override
	public BigDecimal getDecimal(){ return this.value; }
	
	@Override
	public BigInteger getInteger(){
		// The integer view is computed with BigDecimal.toBigInteger on each call and is not
		// cached; an unset value gives null.
		return Optional.ofNullable(this.value).<BigInteger>map(BigDecimal::toBigInteger).orElseNull();
	}
	
	@Override
	public String getString(){
		return Optional.ofNullable(this.value).<String>map(_L_HandlerString::valueOf).orElseNull();
	}
	
	@Override
	public _ICSVObject setDecimal(_L_IBigDecimal p){
		// The setter takes the lite decimal interface and casts it through _HandlerObject.cast to
		// the concrete BigDecimal type that this node stores.
		this.value = _HandlerObject.<BigDecimal>cast(p);
		
		return this;
	}
	
	private BigDecimal value;
	
	public CSVDecimal(_ICSVRoot root){ super(root); }
	
	@Override
	public boolean isNull(){ return value == null; }
	
	@Override
	public boolean equals(Object that){
		// Two nodes are equal when their classes match and their decimals are equal through
		// _HandlerObject.equals, so two unset nodes also compare equal.
		return this == that || Optional.ofNullable(that).filterEqualsCast(this.getClazz()).filter(t -> _HandlerObject.equals(this.value,((CSVDecimal)t).value)).isPresent();
	}
	
	@Override
	public int hashCode(){
		return _HandlerObject.hash(this.value);
	}
}
