/*
 * A CSV node that holds a byte array and reports type value 6. getString turns the bytes into text
 * through _ISObject.fromData, and equality and hashing go through the array helpers.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.optional.Optional;

public class CSVData extends CommonCSVObject {
	@Override
	public int getTypeValue(){ return 6; }
	
	@Override
	public String getString(){
		return Optional.ofNullable(this.value).<String>map(_ISObject::fromData).orElseNull();
	}
	
	@Override
	public byte[] getData(){ return this.value; }
	
	@Override
	public _ICSVObject setData(byte[] p){
		// The array reference is stored as given, so later writes to the caller's array show up in
		// this node.
		this.value = p;
		return this;
	}
	
	private byte[] value;
	public CSVData(_ICSVRoot root){ super(root); }
	
	@Override
	public boolean isNull(){ return this.value == null; }
	
	@Override
	public boolean equals(Object that){
		// The arrays are compared through _HandlerArray.equals, and hashCode uses the matching
		// _HandlerArray.hashCode so the two stay consistent.
		return this == that || Optional.ofNullable(that).filterEqualsCast(this.getClazz()).filter(t -> _HandlerArray.equals(this.value,((CSVData)t).value)).isPresent();
	}
	
	@Override
	public int hashCode(){
		return _HandlerArray.hashCode(this.value);
	}
}
