/*
 * A CSV node that holds a nullable Boolean and reports type value 2. getString renders the value
 * as text, isNull tests whether the value is unset, and equality and the hash code depend only on
 * the class and the held value.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class CSVBoolean extends CommonCSVObject {
	@Override
	public int getTypeValue(){ return 2; }
	
	@Override
	public Boolean getBoolean(){ return this.value; }
	
	@Override
	public String getString(){
		// An unset value gives null rather than the text "null".
		return Optional.<Boolean>ofNullable(this.value).<String>map(_L_HandlerString::valueOf).orElseNull();
	}
	
	@Override
	public _ICSVObject setBoolean(Boolean p){
		this.value = p;
		return this;
	}
	
	private Boolean value;
	public CSVBoolean(_ICSVRoot root){ super(root); }
	
	@Override
	public boolean isNull(){ return this.value == null; }
	
	@Override
	public boolean equals(Object that){
		// Two nodes are equal when their classes match and their values are equal through
		// _HandlerObject.equals, so two unset nodes also compare equal.
		return this == that || Optional.ofNullable(that).filterEqualsCast(this.getClazz()).filter(t -> _HandlerObject.equals(this.value,((CSVBoolean)t).value)).isPresent();
	}
	
	@Override
	public int hashCode(){
		return _HandlerObject.hash(this.value);
	}
}
