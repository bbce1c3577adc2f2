/*
 * A CSV node that holds a nullable BigInteger and reports type value 3. It also answers decimal
 * and string reads by converting the stored integer on each call, and null is passed through when
 * the value is unset. Equality and the hash code depend only on the class and the held value.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class CSVInteger extends CommonCSVObject {
	@Override
	public int getTypeValue(){ return 3; }
	
	@Override
	public BigInteger getInteger(){ return this.value; }
	
	@Override
	public BigDecimal getDecimal(){
		// A new BigDecimal is built from the integer on each call, so for example a stored 7 is
		// read as the decimal 7; an unset value gives null.
		return Optional.ofNullable(this.value).<BigDecimal>map(BigDecimal::new).orElseNull();
	}
	
	@Override
	public String getString(){
		return Optional.<BigInteger>ofNullable(this.value).<String>map(_L_HandlerString::valueOf).orElseNull();
	}
	
	@Override
	public _ICSVObject setInteger(_L_IBigInteger p){
		// The setter takes the lite integer interface and casts it through _HandlerObject.cast to
		// the concrete BigInteger type that this node stores.
		this.value = _HandlerObject.<BigInteger>cast(p);
		return this;
	}
	
	private BigInteger value;
	public CSVInteger(_ICSVRoot root){ super(root); }
	
	@Override
	public boolean isNull(){ return this.value == null; }
	
	@Override
	public boolean equals(Object that){
		// Two nodes are equal when their classes match and their integers are equal through
		// _HandlerObject.equals, so two unset nodes also compare equal.
		return this == that || Optional.ofNullable(that).filterEqualsCast(this.getClazz()).filter(t -> _HandlerObject.equals(this.value,((CSVInteger)t).value)).isPresent();
	}
	
	@Override
	public int hashCode(){
		return _HandlerObject.hash(this.value);
	}
}
