/*
 * Copies a serialized value of any kind into a node of this root's typed form. Scalar kinds move
 * their single value across through the matching getter and setter. The array and object kinds
 * walk the source's children, pass each one through transfer, and then add or put the result into
 * the target, so a whole tree is copied by recursion. ofCombinedAction packs a factory for target
 * nodes and a copy step into one action.
 */
package nut.java.portable.lib.common.outer.serialize.core;

import java.util.Iterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISObjectRoot;
import nut.java.portable.lib.common.serialize.core._ITypedSObject;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.reflect.common.AccessPoint;

public abstract class CommonSObjectTransfer<TObject extends _ISObject,TTyped extends _ITypedSObject<TObject>,TRoot extends _ISObjectRoot<TTyped>> extends _Object implements _ISObjectRoot._ITransfer<TObject,TTyped,TRoot> {
	private final TRoot root;
	public CommonSObjectTransfer(TRoot root){
		super();
		this.root = root;
	}
	
	/**
	 * The returned action keeps no state of its own: newInstance forwards its flag to
	 * instanceMapper, and transfer hands both arguments to action.
	 */
	public static <TObject extends _ISObject,TTyped extends _ITypedSObject<TObject>> _ISObjectRoot._ITransfer._ICombinedAction<TObject,TTyped> ofCombinedAction(_IFunction<Boolean,TTyped> instanceMapper,_ISObjectRoot._ITransfer._IAction<TObject,TTyped> action){
		return new _ISObjectRoot._ITransfer._ICombinedAction<TObject,TTyped>(){
			@Override
			public TTyped newInstance(boolean cacheMode){ return instanceMapper.exec(cacheMode); }
			
			@Override
			public void transfer(_ISObject source,TTyped target){ action.transfer(source,target); }
		};
	}
	
	@Override
	public TRoot root(){ return this.root; }
	
	protected void transferSEmpty(@AccessPoint _ISObject source,@AccessPoint TTyped target){
		// An empty node carries no value, so there is nothing to copy.
		_Handler.idle();
	}
	
	protected void transferSBoolean(_ISObject source,TTyped target){
		((_L_ISObject)target).setBoolean(source.getBoolean());
	}
	
	protected void transferSInteger(_ISObject source,TTyped target){
		((_L_ISObject)target).setInteger(source.getInteger());
	}
	
	protected void transferSDecimal(_ISObject source,TTyped target){
		((_L_ISObject)target).setDecimal(source.getDecimal());
	}
	
	protected void transferSString(_ISObject source,TTyped target){
		((_L_ISObject)target).setString(source.getString());
	}
	
	protected void transferSData(_ISObject source,TTyped target){
		((_L_ISObject)target).setData(source.getData());
	}
	
	protected void transferSArray(_ISObject source,TTyped target){
		// Children are visited in the source's sequence order and added to the target in that same
		// order, so positions are preserved; each child is converted first by transfer with its
		// flag set to true.
		Iterator iterator = source.sequenceObjects().iterator();
		while(iterator.hasNext()) target.addSObject(this.transfer((_ISObject)iterator.next(),true),false,true);
	}
	
	protected void transferSObject(_ISObject source,TTyped target){
		// Each entry keeps its key, and only the value is converted recursively before being put
		// into the target.
		Iterator iterator = ((_IIterable)source.mappingObjects().entrySet()).iterator();
		while(iterator.hasNext()){
			Entry<String,_ISObject> e = (Entry<String,_ISObject>)iterator.next();
			target.putSObject(e.key(),this.transfer(e.getValue(),true),false,true);
		}
	}
}
