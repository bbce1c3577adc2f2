/*
 * A CSV node with no value that reports type value 1. Every getter returns null, isNull always
 * returns true, and any two instances of the same class are equal.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class CSVEmpty extends CommonCSVObject {
	@Override
	public int getTypeValue(){ return 1; }
	
	@Override
	public String getString(){ return null; }
	
	@Override
	public Boolean getBoolean(){ return null; }
	
	@Override
	public byte[] getData(){ return null; }
	
	@Override
	public BigInteger getInteger(){ return null; }
	
	@Override
	public BigDecimal getDecimal(){ return null; }
	
	public CSVEmpty(_ICSVRoot root){ super(root); }
	
	@Override
	public boolean isNull(){ return true; }
	
	@Override
	public boolean equals(Object that){
		// Only the class is checked, because there is no value to compare.
		return this == that || Optional.ofNullable(that).filterEqualsCast(this.getClazz()).isPresent();
	}
	
	@Override
	public int hashCode(){
		// The hash code comes from the class alone, which keeps it consistent with equals, where
		// all instances of the class are equal.
		return this.getClazz().hashCode();
	}
}
