/*
 * Builds typed serialized-object nodes from text read through a string iterator and records each
 * new node on a dequeue of targets. Each newS* factory asks the root for a fresh node, fills it
 * from the parsed string, boxes it into the typed form and appends it through addTarget, so the
 * newest node is at the end of the dequeue. When the parameters mark a kind as literal, the empty,
 * boolean, integer and decimal factories fall back to newSString and keep the raw text instead.
 * reset clears the inherited reader state and then the dequeue, so a reused reader starts with no
 * leftover targets.
 */
package nut.java.portable.lib.common.outer.serialize.core;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.handler._HandlerBoolean;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.core._ISObjectRoot;
import nut.java.portable.lib.common.serialize.core._ITypedSObject;
import nut.java.portable.lib.common.text.CommonStringReader;
import nut.java.portable.lib.common.util.collection.core._IDequeue;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public abstract class CommonSObjectReader<TObject extends _ISObject,TTyped extends _ITypedSObject<TObject>,TRoot extends _ISObjectRoot<TTyped>,TParameters extends _ITypedSObject._IReader.Parameters<TObject,TTyped,TParameters>> extends CommonStringReader<TTyped,TParameters> implements _ITypedSObject._IReader<TObject,TTyped,TParameters> {
	private final TRoot root;
	/**
	 * Targets in the order they were created; replaceTarget addresses them by a depth index, and
	 * the poll, pop and peek methods take them from either end.
	 */
	private final _IDequeue<TTyped> targetDequeue;
	public CommonSObjectReader(TRoot root,_IStringIterator iterator){
		super(iterator);
		this.root = root;
		this.targetDequeue = _HandlerCollection.<TTyped>factory().newLinkedListDequeue();
	}
	
	public TRoot root() { return this.root; }
	
	@Override
	public boolean hasTargets() { return this.targetDequeue.nonEmpty(); }
	
	@Override
	public boolean exactMatch() { return true; }
	
	@Override
	public void reset(){
		super.reset();
		// The base reset runs first, and then the targets are dropped, so hasTargets reports false
		// right after a reset.
		this.targetDequeue.clear();
	}
	
	@Override
	public TTyped replaceTarget(int depth,TTyped target){
		// The slot at depth is overwritten in place, and the same node is returned so a caller can
		// keep using it in one expression.
		this.targetDequeue.replace(depth,target);
		
		return target;
	}
	
	@Override
	public TTyped addTarget(TTyped target){
		this.targetDequeue.add(target);
		
		return target;
	}
	
	@Override
	public TTyped pollTarget(){ return this.targetDequeue.poll(); }
	
	@Override
	public TTyped popTarget(){ return this.targetDequeue.pop(); }
	
	@Override
	public TTyped peekTarget(){ return this.targetDequeue.peek(); }
	
	@Override
	public TTyped peekLastTarget(){ return this.targetDequeue.peekLast(); }
	
	@Override
	public TTyped newSEmpty(String string,TParameters parameters){
		// With EMPTY_LITERAL set, the text is kept as a string node; without it, the root makes an
		// empty node that holds no value and ignores the text.
		if(parameters.isLiteral(_ISObject.StandardReadOption.EMPTY_LITERAL)) return this.newSString(string,parameters);
		else return this.addTarget((TTyped)((_L_ISObject)this.root()).newSEmpty(false));
	}
	
	@Override
	public TTyped newSBoolean(String string,TParameters parameters){
		// Without BOOLEAN_LITERAL, the text is parsed with _HandlerBoolean.valueOf, stored in a
		// new boolean node, boxed into the typed form and then appended as a target.
		if(parameters.isLiteral(_ISObject.StandardReadOption.BOOLEAN_LITERAL)) return this.newSString(string,parameters);
		else return this.addTarget(this.box(((TObject)((_L_ISObject)((_ITypedSObject<TObject>)((_L_ISObject)this.root()).newSBoolean(false))).setBoolean(_HandlerBoolean.valueOf(string)))));
	}
	
	@Override
	public TTyped newSInteger(String string,TParameters parameters){
		// Without INTEGER_LITERAL, the text is parsed with the library BigInteger constructor, so
		// input such as "42" becomes an integer node holding 42.
		if(parameters.isLiteral(_ISObject.StandardReadOption.INTEGER_LITERAL)) return this.newSString(string,parameters);
		else return this.addTarget(this.box(((TObject)((_L_ISObject)((_ITypedSObject<TObject>)((_L_ISObject)this.root()).newSInteger(false))).setInteger(new BigInteger(string)))));
	}
	
	@Override
	public TTyped newSDecimal(String string,TParameters parameters){
		// Without DECIMAL_LITERAL, the text is parsed with the library BigDecimal constructor
		// before being stored and appended.
		if(parameters.isLiteral(_ISObject.StandardReadOption.DECIMAL_LITERAL)) return this.newSString(string,parameters);
		else return this.addTarget(this.box(((TObject)((_L_ISObject)((_ITypedSObject<TObject>)((_L_ISObject)this.root()).newSDecimal(false))).setDecimal(new BigDecimal(string)))));
	}
	
	@Override
	public TTyped newSString(String string,TParameters parameters){
		// No literal check happens here, because this is the fallback that the other scalar
		// factories use; the text is stored as it was read.
		return this.addTarget(this.box(((TObject)((_L_ISObject)((_ITypedSObject<TObject>)((_L_ISObject)this.root()).newSString(false))).setString(string))));
	}
	
	@Override
	public TTyped newSData(String string,TParameters parameters){
		// The text is turned into bytes through _ISObject.toData before being stored in a data
		// node.
		return this.addTarget(this.box(((TObject)((_L_ISObject)((_ITypedSObject<TObject>)((_L_ISObject)this.root()).newSData(false))).setData(_ISObject.toData(string)))));
	}
	
	@Override
	public TTyped newSArray(TParameters parameters){
		// Containers start without children; like the scalar nodes, they go on the end of the
		// target dequeue.
		return this.addTarget((TTyped)((_L_ISObject)this.root()).newSArray(false));
	}
	
	@Override
	public TTyped newSObject(TParameters parameters){
		return this.addTarget((TTyped)((_L_ISObject)this.root()).newSObject(false));
	}
}
