/*
 * Abstract base of every serialized-object node, where each interface method follows one of three
 * forwarding patterns. Creation and cache methods go to root(), so every node is made and cached
 * by the root of its tree, whichever node is asked. Overloads fill in default arguments (cache
 * false, returnThis true, _ISObject.NULL_TYPE_VALUE) and call the full form. Value, element, put,
 * add, find, remove and replace methods go through throwIfNonRoot: a root passes the call to its
 * child, and any other node throws NutSObjectUnsupportedOperationException, so a concrete subclass
 * overrides those its kind supports. Text goes out through writeTo and comes in through readFrom.
 */
package nut.java.portable.lib.common.outer.serialize.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.io.core.CharArrayOutWriter;
import nut.java.portable.lib.common.io.core.StringInReader;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISObjectRoot;
import nut.java.portable.lib.common.serialize.core._ITypedSObject;
import nut.java.portable.lib.common.serialize.exception.NutSObjectUnsupportedOperationException;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.map.core._IMap;

/**
 * Base of all serialized objects: forwards the creation and the caching of objects to the root, forwards the
 * overloads to their complete form and rejects the operations which the concrete kind of object does not support
 * (a root forwards them to its child).
 */
@SuppressWarnings("unchecked")
public abstract class CommonSObject<TObject extends _ISObject,TTyped extends _ITypedSObject<TObject>,TRoot extends _ISObjectRoot<TTyped>> extends _Object implements _ITypedSObject<TObject> {
	/**
	 * Only subclasses construct nodes; this base declares no fields of its own.
	 */
	protected CommonSObject(){
		super();
	}
	
	/**
	 * selects either this object or the given one
	 */
	protected abstract TTyped select(TTyped o,boolean returnThis);
	
	/**
	 * throws the exception of an operation that this object does not support
	 */
	protected <T> T throwUnsupportedOperation(String method){
		// The generic return type lets callers write "return throwUnsupportedOperation(...)" in a
		// method of any return type. The call never returns normally, because its result is
		// thrown. The message key "unsupported.operation" gets the node's simple name and the
		// method signature, such as "getInteger()", as arguments.
		throw _HandlerException.newOptionInstance(NutSObjectUnsupportedOperationException::new,"unsupported.operation",this.simpleName(),method);
	}
	
	/**
	 * returns the child of a root (which the operation is forwarded to), throws for any other object
	 */
	protected TTyped throwIfNonRoot(String method){
		// The return is needed only for typing, because for a non-root the call throws. For
		// example, getInteger() on an array node that does not override it throws naming
		// "getInteger()", while on a root it is asked of the child.
		if(!this.isRoot()) return this.throwUnsupportedOperation(method);
		// Unchecked cast of the root's child. A root must override getChild, since the inherited
		// one throws with the method name "getChild()".
		return (TTyped)this.getChild();
	}
	
	/*
	 * Creation and cache (roots override)
	 */
	
	@Override
	public TObject newSEmpty(boolean cache){ return (TObject)this.root().newSEmpty(cache); }
	
	/**
	 * Every kind of node is created by the root, so nodes made from any place in a tree share the
	 * root's cache when cache is true. The result is cast unchecked to TObject.
	 */
	@Override
	public TObject newSBoolean(boolean cache){ return (TObject)this.root().newSBoolean(cache); }
	
	@Override
	public TObject newSInteger(boolean cache){ return (TObject)this.root().newSInteger(cache); }
	
	@Override
	public TObject newSDecimal(boolean cache){ return (TObject)this.root().newSDecimal(cache); }
	
	@Override
	public TObject newSString(boolean cache){ return (TObject)this.root().newSString(cache); }
	
	@Override
	public TObject newSData(boolean cache){ return (TObject)this.root().newSData(cache); }
	
	@Override
	public TObject newSArray(boolean cache){ return (TObject)this.root().newSArray(cache); }
	
	@Override
	public TObject newSObject(boolean cache){ return (TObject)this.root().newSObject(cache); }
	
	/**
	 * Cache lookups go to the root as well, so find, remove and cache all work on one cache per
	 * tree.
	 */
	@Override
	public TObject findSObject(_ISObject object){ return (TObject)this.root().findSObject(object); }
	
	@Override
	public TObject removeSObject(_ISObject object){ return (TObject)this.root().removeSObject(object); }
	
	@Override
	public TObject cacheSObject(_ISObject object){ return (TObject)this.root().cacheSObject(object); }
	
	/*
	 * Overloads
	 */
	
	@Override
	public TObject putSObject(_ISObject object,boolean cache){ return this.putSObject(object,cache,true); }
	
	/**
	 * Overloads without returnThis pass true; the full forms below decide what is returned.
	 */
	@Override
	public TObject putSObject(String name,_ISObject object,boolean cache){ return this.putSObject(name,object,cache,true); }
	
	@Override
	public TObject addSObject(_ISObject object,boolean cache){ return this.addSObject(object,cache,true); }
	
	@Override
	public TObject addSObject(int index,_ISObject object,boolean cache){ return this.addSObject(index,object,cache,true); }
	
	@Override
	public TObject replaceSObject(int index,_ISObject object,boolean cache){ return this.replaceSObject(index,object,cache,true); }
	
	/**
	 * The readFrom and parse overloads default cache to false and the type value to
	 * _ISObject.NULL_TYPE_VALUE.
	 */
	@Override
	public TObject readFrom(_L_IInReader reader,_IReadOption... options){ return this.readFrom(reader,false,_ISObject.NULL_TYPE_VALUE,options); }
	
	@Override
	public TObject readFrom(_L_IInReader reader,boolean cache,_IReadOption... options){ return this.readFrom(reader,cache,_ISObject.NULL_TYPE_VALUE,options); }
	
	@Override
	public TObject readFrom(_L_IInReader reader,int defaultTypeValue,_IReadOption... options){ return this.readFrom(reader,false,defaultTypeValue,options); }
	
	@Override
	public TObject parse(String data,_IReadOption... options){ return this.parse(data,false,_ISObject.NULL_TYPE_VALUE,options); }
	
	@Override
	public TObject parse(String data,int defaultTypeValue,_IReadOption... options){ return this.parse(data,false,defaultTypeValue,options); }
	
	@Override
	public TObject parse(String data,boolean cache,_IReadOption... options){ return this.parse(data,cache,_ISObject.NULL_TYPE_VALUE,options); }
	
	/**
	 * Every parse overload ends here. The text is read through a StringInReader by the full
	 * readFrom, so a non-root node without its own readFrom throws.
	 */
	@Override
	public TObject parse(String data,boolean cache,int defaultTypeValue,_IReadOption... options){
		// try-with-resources closes the reader both after a normal read and when readFrom throws.
		try(StringInReader reader = new StringInReader(data)){
			return this.readFrom(reader,cache,defaultTypeValue,options);
		}
	}
	
	/*
	 * Text
	 */
	
	@Override
	public String toString(_IWriteOption... options){
		// Serializes by having writeTo write into a character writer and then taking the writer's
		// text. The return value is computed before the writer is closed, so closing cannot change
		// it.
		try(CharArrayOutWriter writer = new CharArrayOutWriter(1024)){
			this.writeTo(writer,options);
			return writer.toString();
		}
	}
	
	/**
	 * The plain toString serializes the whole node with no write options, so string concatenation
	 * and logging print the node in its format.
	 */
	@Override
	public String toString(){ return this.toString(_IWriteOption.EMPTY); }
	
	/*
	 * Child (roots override)
	 */
	
	@Override
	public TObject getChild(){ return this.throwUnsupportedOperation("getChild()"); }
	
	/*
	 * Values (simple objects override)
	 */
	
	@Override
	public Boolean getBoolean(){ return this.throwIfNonRoot("getBoolean()").getBoolean(); }
	
	/**
	 * Value getters and setters: simple nodes override them, a root forwards them to its child,
	 * and other nodes throw. For example, getInteger on a root whose child is an integer node
	 * returns that child's value.
	 */
	@Override
	public BigInteger getInteger(){ return this.throwIfNonRoot("getInteger()").getInteger(); }
	
	@Override
	public BigDecimal getDecimal(){ return this.throwIfNonRoot("getDecimal()").getDecimal(); }
	
	@Override
	public byte[] getData(){ return this.throwIfNonRoot("getData()").getData(); }
	
	/**
	 * Setters return what the child returns, so on a root the result comes from the child rather
	 * than being the root itself.
	 */
	@Override
	public TObject setBoolean(Boolean value){ return this.throwIfNonRoot("setBoolean(Boolean)").setBoolean(value); }
	
	@Override
	public TObject setInteger(_L_IBigInteger value){ return this.throwIfNonRoot("setInteger(_L_IBigInteger)").setInteger(value); }
	
	@Override
	public TObject setDecimal(_L_IBigDecimal value){ return this.throwIfNonRoot("setDecimal(_L_IBigDecimal)").setDecimal(value); }
	
	@Override
	public TObject setString(String value){ return this.throwIfNonRoot("setString(String)").setString(value); }
	
	@Override
	public TObject setData(byte[] value){ return this.throwIfNonRoot("setData(byte[])").setData(value); }
	
	/*
	 * Elements (complex objects override)
	 */
	
	@Override
	public void clear(){ this.throwIfNonRoot("clear()").clear(); }
	
	/**
	 * Element access: complex nodes override size, clear and the mapping and sequence views, and
	 * on a root these report the child's elements.
	 */
	@Override
	public int size(){ return this.throwIfNonRoot("size()").size(); }
	
	@Override
	public <T extends _ISObject> _IMap<String,T> mappingObjects(){ return this.throwIfNonRoot("mappingObjects()").mappingObjects(); }
	
	@Override
	public <T extends _ISObject> _IList<T> sequenceObjects(){ return this.throwIfNonRoot("sequenceObjects()").sequenceObjects(); }
	
	/*
	 * Unkeyed (roots override)
	 */
	
	@Override
	public TObject putEmpty(){ return this.throwIfNonRoot("putEmpty()").putEmpty(); }
	
	/**
	 * Unkeyed puts: when a root subclass does not override them, they reach its child, and on any
	 * other node they throw.
	 */
	@Override
	public TObject putBoolean(Boolean value){ return this.throwIfNonRoot("putBoolean(Boolean)").putBoolean(value); }
	
	@Override
	public TObject putInteger(_L_IBigInteger value){ return this.throwIfNonRoot("putInteger(_L_IBigInteger)").putInteger(value); }
	
	@Override
	public TObject putDecimal(_L_IBigDecimal value){ return this.throwIfNonRoot("putDecimal(_L_IBigDecimal)").putDecimal(value); }
	
	@Override
	public TObject putString(String value){ return this.throwIfNonRoot("putString(String)").putString(value); }
	
	@Override
	public TObject putData(byte[] value){ return this.throwIfNonRoot("putData(byte[])").putData(value); }
	
	/**
	 * returnThis is passed unchanged to whichever node handles the call.
	 */
	@Override
	public TObject putArray(boolean returnThis){ return this.throwIfNonRoot("putArray(boolean)").putArray(returnThis); }
	
	@Override
	public TObject putObject(boolean returnThis){ return this.throwIfNonRoot("putObject(boolean)").putObject(returnThis); }
	
	@Override
	public TObject putSObject(_ISObject object,boolean cache,boolean returnThis){ return this.throwIfNonRoot("putSObject(_ISObject, boolean, boolean)").putSObject(object,cache,returnThis); }
	
	/**
	 * Full form of reading; every readFrom and parse overload of this class ends here.
	 */
	@Override
	public TObject readFrom(_L_IInReader reader,boolean cache,int defaultTypeValue,_IReadOption... options){ return this.throwIfNonRoot("readFrom(_L_IInReader, boolean, int, _IReadOption...)").readFrom(reader,cache,defaultTypeValue,options); }
	
	/*
	 * Keyed (objects override)
	 */
	
	@Override
	public TObject putEmpty(String name){ return this.throwIfNonRoot("putEmpty(String)").putEmpty(name); }
	
	/**
	 * Keyed operations are for nodes with named members; the name is passed on unchanged.
	 */
	@Override
	public TObject putBoolean(String name,Boolean value){ return this.throwIfNonRoot("putBoolean(String, Boolean)").putBoolean(name,value); }
	
	@Override
	public TObject putInteger(String name,_L_IBigInteger value){ return this.throwIfNonRoot("putInteger(String, _L_IBigInteger)").putInteger(name,value); }
	
	@Override
	public TObject putDecimal(String name,_L_IBigDecimal value){ return this.throwIfNonRoot("putDecimal(String, _L_IBigDecimal)").putDecimal(name,value); }
	
	@Override
	public TObject putString(String name,String value){ return this.throwIfNonRoot("putString(String, String)").putString(name,value); }
	
	@Override
	public TObject putData(String name,byte[] value){ return this.throwIfNonRoot("putData(String, byte[])").putData(name,value); }
	
	@Override
	public TObject putArray(String name,boolean returnThis){ return this.throwIfNonRoot("putArray(String, boolean)").putArray(name,returnThis); }
	
	@Override
	public TObject putObject(String name,boolean returnThis){ return this.throwIfNonRoot("putObject(String, boolean)").putObject(name,returnThis); }
	
	@Override
	public TObject putSObject(String name,_ISObject object,boolean cache,boolean returnThis){ return this.throwIfNonRoot("putSObject(String, _ISObject, boolean, boolean)").putSObject(name,object,cache,returnThis); }
	
	/**
	 * Keyed finds return plain values (Boolean, BigInteger, BigDecimal, String, byte[]), or a node
	 * for findObject. What a missing name gives is up to the node that overrides them.
	 */
	@Override
	public Boolean findBoolean(String name){ return this.throwIfNonRoot("findBoolean(String)").findBoolean(name); }
	
	@Override
	public BigInteger findInteger(String name){ return this.throwIfNonRoot("findInteger(String)").findInteger(name); }
	
	@Override
	public BigDecimal findDecimal(String name){ return this.throwIfNonRoot("findDecimal(String)").findDecimal(name); }
	
	@Override
	public String findString(String name){ return this.throwIfNonRoot("findString(String)").findString(name); }
	
	@Override
	public byte[] findData(String name){ return this.throwIfNonRoot("findData(String)").findData(name); }
	
	@Override
	public TObject findObject(String name){ return this.throwIfNonRoot("findObject(String)").findObject(name); }
	
	/**
	 * removeObject by name passes returnThis on, like the puts do.
	 */
	@Override
	public TObject removeObject(String name,boolean returnThis){ return this.throwIfNonRoot("removeObject(String, boolean)").removeObject(name,returnThis); }
	
	/*
	 * Indexed (arrays override)
	 */
	
	@Override
	public Boolean findBoolean(int index){ return this.throwIfNonRoot("findBoolean(int)").findBoolean(index); }
	
	/**
	 * Indexed operations mirror the keyed ones for array nodes. The index is passed on unchanged,
	 * with no bound check at this level.
	 */
	@Override
	public BigInteger findInteger(int index){ return this.throwIfNonRoot("findInteger(int)").findInteger(index); }
	
	@Override
	public BigDecimal findDecimal(int index){ return this.throwIfNonRoot("findDecimal(int)").findDecimal(index); }
	
	@Override
	public String findString(int index){ return this.throwIfNonRoot("findString(int)").findString(index); }
	
	@Override
	public byte[] findData(int index){ return this.throwIfNonRoot("findData(int)").findData(index); }
	
	@Override
	public TObject findObject(int index){ return this.throwIfNonRoot("findObject(int)").findObject(index); }
	
	@Override
	public TObject removeObject(int index,boolean returnThis){ return this.throwIfNonRoot("removeObject(int, boolean)").removeObject(index,returnThis); }
	
	/**
	 * The adds without an index leave the position to the node that handles them; the indexed
	 * overloads below pass one explicitly.
	 */
	@Override
	public TObject addEmpty(){ return this.throwIfNonRoot("addEmpty()").addEmpty(); }
	
	@Override
	public TObject addBoolean(Boolean value){ return this.throwIfNonRoot("addBoolean(Boolean)").addBoolean(value); }
	
	@Override
	public TObject addInteger(_L_IBigInteger value){ return this.throwIfNonRoot("addInteger(_L_IBigInteger)").addInteger(value); }
	
	@Override
	public TObject addDecimal(_L_IBigDecimal value){ return this.throwIfNonRoot("addDecimal(_L_IBigDecimal)").addDecimal(value); }
	
	@Override
	public TObject addString(String value){ return this.throwIfNonRoot("addString(String)").addString(value); }
	
	@Override
	public TObject addData(byte[] value){ return this.throwIfNonRoot("addData(byte[])").addData(value); }
	
	@Override
	public TObject addArray(boolean returnThis){ return this.throwIfNonRoot("addArray(boolean)").addArray(returnThis); }
	
	@Override
	public TObject addObject(boolean returnThis){ return this.throwIfNonRoot("addObject(boolean)").addObject(returnThis); }
	
	@Override
	public TObject addEmpty(int index){ return this.throwIfNonRoot("addEmpty(int)").addEmpty(index); }
	
	@Override
	public TObject addBoolean(int index,Boolean value){ return this.throwIfNonRoot("addBoolean(int, Boolean)").addBoolean(index,value); }
	
	@Override
	public TObject addInteger(int index,_L_IBigInteger value){ return this.throwIfNonRoot("addInteger(int, _L_IBigInteger)").addInteger(index,value); }
	
	@Override
	public TObject addDecimal(int index,_L_IBigDecimal value){ return this.throwIfNonRoot("addDecimal(int, _L_IBigDecimal)").addDecimal(index,value); }
	
	@Override
	public TObject addString(int index,String value){ return this.throwIfNonRoot("addString(int, String)").addString(index,value); }
	
	@Override
	public TObject addData(int index,byte[] value){ return this.throwIfNonRoot("addData(int, byte[])").addData(index,value); }
	
	@Override
	public TObject addArray(int index,boolean returnThis){ return this.throwIfNonRoot("addArray(int, boolean)").addArray(index,returnThis); }
	
	@Override
	public TObject addObject(int index,boolean returnThis){ return this.throwIfNonRoot("addObject(int, boolean)").addObject(index,returnThis); }
	
	/**
	 * The replace forms take the index of an element to overwrite; as with the others, nothing is
	 * checked before forwarding.
	 */
	@Override
	public TObject replaceEmpty(int index){ return this.throwIfNonRoot("replaceEmpty(int)").replaceEmpty(index); }
	
	@Override
	public TObject replaceBoolean(int index,Boolean value){ return this.throwIfNonRoot("replaceBoolean(int, Boolean)").replaceBoolean(index,value); }
	
	@Override
	public TObject replaceInteger(int index,_L_IBigInteger value){ return this.throwIfNonRoot("replaceInteger(int, _L_IBigInteger)").replaceInteger(index,value); }
	
	@Override
	public TObject replaceDecimal(int index,_L_IBigDecimal value){ return this.throwIfNonRoot("replaceDecimal(int, _L_IBigDecimal)").replaceDecimal(index,value); }
	
	@Override
	public TObject replaceString(int index,String value){ return this.throwIfNonRoot("replaceString(int, String)").replaceString(index,value); }
	
	@Override
	public TObject replaceData(int index,byte[] value){ return this.throwIfNonRoot("replaceData(int, byte[])").replaceData(index,value); }
	
	@Override
	public TObject replaceArray(int index,boolean returnThis){ return this.throwIfNonRoot("replaceArray(int, boolean)").replaceArray(index,returnThis); }
	
	@Override
	public TObject replaceObject(int index,boolean returnThis){ return this.throwIfNonRoot("replaceObject(int, boolean)").replaceObject(index,returnThis); }
	
	/**
	 * Full forms for adding and replacing an existing node, which the overloads above call with
	 * returnThis set to true.
	 */
	@Override
	public TObject addSObject(_ISObject object,boolean cache,boolean returnThis){ return this.throwIfNonRoot("addSObject(_ISObject, boolean, boolean)").addSObject(object,cache,returnThis); }
	
	@Override
	public TObject addSObject(int index,_ISObject object,boolean cache,boolean returnThis){ return this.throwIfNonRoot("addSObject(int, _ISObject, boolean, boolean)").addSObject(index,object,cache,returnThis); }
	
	@Override
	public TObject replaceSObject(int index,_ISObject object,boolean cache,boolean returnThis){ return this.throwIfNonRoot("replaceSObject(int, _ISObject, boolean, boolean)").replaceSObject(index,object,cache,returnThis); }
}
