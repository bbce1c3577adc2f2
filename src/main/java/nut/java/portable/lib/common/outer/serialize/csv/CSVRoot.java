/*
 * Root of a CSV object tree: it holds at most one child value, creates every value kind with
 * itself as root, and keeps an identity-based pool of cached objects. The put methods build a
 * fresh uncached value and make it the child, while the newS methods add what they build to the
 * pool only when asked. readFrom turns read options into a CSVReader, parses the input into an
 * array, takes its single child and passes it to finalizeParse, which either pools the result or
 * makes it the child. CSVTransfer supplies default instances and converts objects for
 * cacheSObject.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.InReaderStringIterator;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.csv.CSVReadOption;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.serialize.exception.NutSObjectCacheException;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

public class CSVRoot
  extends CommonCSVObject
  implements _ICSVRoot {
  
  @Override
  public int getTypeValue() {
    
    // CSVTransfer's table covers keys 1 to 8, so there is no entry for 9.
    return 9;
    
  }
  
  @Override
  public _ICSVObject getChild() {
    
    return child;
    
  }
  
  @Override
  public String getString() {
    
    // An empty root reads as null rather than throwing.
    if (getChild() == null) return null;
    
    return getChild().getString();
    
  }
  
  /**
   * Replaced by each put and by each uncached parse; null until then.
   */
  private _ICSVObject child = null;
  
  private final CSVTransfer transfer = new CSVTransfer(this);
  
  /**
   * Identity set: two equal but distinct objects are separate entries, and removal needs the very
   * same instance.
   */
  private final _ISet<_ICSVObject> csvObjectPool =
    _HandlerCollection.<_ICSVObject>factory().hashSetOfIdentity();
  
  public CSVRoot() {
    
    super(null);
    
  }
  
  @Override
  public _ICSVObject putEmpty() {
    
    child =
      newSEmpty(false);
    
    return this;
    
  }
  
  /**
   * Each scalar put builds the value through root() without caching, sets it, and returns the root
   * rather than the new value.
   */
  @Override
  public _ICSVObject putBoolean(Boolean value) {
    
    _ICSVObject newCsvObject =
      root().newSBoolean(false);
    
    newCsvObject.setBoolean(value);
    
    child = newCsvObject;
    
    return this;
    
  }
  
  @Override
  public _ICSVObject putInteger(_L_IBigInteger value) {
    
    _ICSVObject newCsvObject =
      root().newSInteger(false);
    
    newCsvObject.setInteger(value);
    
    child = newCsvObject;
    
    return this;
    
  }
  
  @Override
  public _ICSVObject putDecimal(_L_IBigDecimal value) {
    
    _ICSVObject newCsvObject =
      root().newSDecimal(false);
    
    newCsvObject.setDecimal(value);
    
    child = newCsvObject;
    
    return this;
    
  }
  
  @Override
  public _ICSVObject putString(String value) {
    
    _ICSVObject newCsvObject =
      root().newSString(false);
    
    newCsvObject.setString(value);
    
    child = newCsvObject;
    
    return this;
    
  }
  
  @Override
  public _ICSVObject putData(byte[] value) {
    
    _ICSVObject newCsvObject =
      root().newSData(false);
    
    newCsvObject.setData(value);
    
    child = newCsvObject;
    
    return this;
    
  }
  
  @Override
  public _ICSVObject putArray(boolean returnThis) {
    
    child =
      newSArray(false);
    
    // select chooses the returned object from the new child and returnThis.
    return select(child, returnThis);
    
  }
  
  @Override
  public _ICSVObject putObject(boolean returnThis) {
    
    child =
      newSObject(false);
    
    return select(child, returnThis);
    
  }
  
  @Override
  public _ICSVObject putSObject(_ISObject value, boolean keepCache, boolean returnThis) {
    
    // keepCache leaves the value in the pool; otherwise it is taken out. Either lookup throws
    // NutSObjectCacheException when it fails.
    child =
      keepCache ? findSObject(value) :
        removeSObject(value);
    
    return select(child, returnThis);
    
  }
  
  @Override
  public _ICSVObject newSEmpty(boolean cache) {
    
    return tryCache(new CSVEmpty(this), cache);
    
  }
  
  @Override
  public _ICSVObject newSBoolean(boolean cache) {
    
    return tryCache(new CSVBoolean(this), cache);
    
  }
  
  @Override
  public _ICSVObject newSInteger(boolean cache) {
    
    return tryCache(new CSVInteger(this), cache);
    
  }
  
  @Override
  public _ICSVObject newSDecimal(boolean cache) {
    
    return tryCache(new CSVDecimal(this), cache);
    
  }
  
  @Override
  public _ICSVObject newSString(boolean cache) {
    
    return tryCache(new CSVString(this), cache);
    
  }
  
  @Override
  public _ICSVObject newSData(boolean cache) {
    
    return tryCache(new CSVData(this), cache);
    
  }
  
  /**
   * Arrays and objects share CSVObject; the boolean marks an array.
   */
  @Override
  public _ICSVObject newSArray(boolean cache) {
    
    return tryCache(new CSVObject(this, true), cache);
    
  }
  
  @Override
  public _ICSVObject newSObject(boolean cache) {
    
    return tryCache(new CSVObject(this, false), cache);
    
  }
  
  @Override
  public boolean isLeaf() {
    
    return false;
    
  }
  
  @Override
  public _ICSVObject readFrom(
    _L_IInReader reader, boolean cache, int defaultTypeValue, _IReadOption... options) {
    
    _ICSVObject._IReader.Parameters parameters =
      new _ICSVObject._IReader.Parameters(cache, defaultTypeValue, options);
    
    String delimiter =
      _ICSVObject.computeDelimiter(parameters);
    
    // The first line is read as data only when NO_HEADER is among the options.
    boolean noHeader =
      parameters.optionSet().contains(CSVReadOption.NO_HEADER);
    
    // Missing column bounds default to 0 and Integer.MAX_VALUE before computeIndex normalises
    // them.
    int startColumn =
      _HandlerInteger.computeIndex(
        _ICSVObject.computeStartColumn(parameters).orElse(_HandlerInteger.ZERO),
        true, Integer.MAX_VALUE);
    
    int endColumn =
      _HandlerInteger.computeIndex(
        _ICSVObject.computeEndColumn(parameters).orElse(Integer.MAX_VALUE),
        false, Integer.MAX_VALUE);
    
    return readFrom(
      new CSVReader(
        delimiter, noHeader, startColumn, endColumn, this, new InReaderStringIterator(reader)),
      parameters);
    
  }
  
  @Override
  public _ICSVObject removeSObject(_ISObject value) {
  
    // The value must be a CSV object and csvObjectPool.remove must report a removal; a null value,
    // a non-CSV value or an instance not in the pool throws not.removed.
    return
      Optional.ofNullable(value)
        .filterInstanceCast(Clazz.of(_ICSVObject.class))
        .filter(csvObjectPool::remove)
        .orElseThrow(() ->
          _HandlerException.<NutSObjectCacheException>newOptionInstance(
            NutSObjectCacheException::new, "not.removed"));
    
  }
  
  @Override
  public _ICSVObject findSObject(_ISObject value) {
    
    // A null or non-CSV value throws not.found; otherwise the pool's find result is returned.
    return
      Optional.ofNullable(value)
        .filterInstanceCast(Clazz.of(_ICSVObject.class))
        .map(csvObjectPool::find)
        .orElseThrow(() ->
          _HandlerException.<NutSObjectCacheException>newOptionInstance(
            NutSObjectCacheException::new, "not.found"));
    
  }
  
  @Override
  public _ICSVObject singleChild() {
    
    return getChild();
    
  }
  
  @Override
  public _ICSVObject readFrom(_ICSVObject._IReader reader, _ICSVObject._IReader.Parameters parameters) {
    
    try {
      
      // Non-empty input is parsed into a new uncached array; the reader's finish step completes
      // it, and its single child is the result.
      if (reader.hasNext()) {
        
        return finalizeParse(
          reader.finish(
            newSArray(false).readFrom(reader, parameters),
            parameters)
          .singleChild(),
          parameters);
        
      }
      
      // Empty input still yields a default object for defaultTypeValue, or null when none is
      // created for it.
      return finalizeParse(null, parameters);
      
    } catch (Exception e) {
      
      // Any failure, including one from finalizeParse, is rethrown wrapped by the reader.
      throw reader.newException(e);
      
    }
    
  }
  
  @Override
  public _ICSVRoot root() {
    
    return this;
    
  }
  
  @Override
  public _ICSVObject cacheSObject(_ISObject value) {
    
    // Converts through transfer without caching there, then adds the result to this root's pool.
    return
      tryCache(transfer.transfer(value, false),true);
    
  }
  
  @Override
  public boolean equals(Object o) {
    
    // Equal when the other object has the same class and an equal child; hashCode also uses only
    // the child, so the two agree.
    return this == o || Optional.ofNullable(o)
      .filterEqualsCast(getClazz())
      .filter(other ->
        _HandlerObject.equals(child, ((CSVRoot)other).child))
      .isPresent();
    
  }
  
  @Override
  public int hashCode() {
    
    return _HandlerObject.hash(child);
    
  }
  
  protected _ICSVObject finalizeParse(_ICSVObject newCsvObject, _ICSVObject._IReader.Parameters parameters) {
    
    // A null parse result is replaced by a default instance for defaultTypeValue; if that is null
    // too, nothing is stored.
    if (
      (newCsvObject == null) &&
        (newCsvObject = transfer.newInstance(parameters.defaultTypeValue())) == null)
    return null;
    
    // A cached result goes to the pool and leaves child untouched; otherwise it replaces child.
    if (parameters.isCache())
      
      csvObjectPool.add(newCsvObject);
    
    else child = newCsvObject;
    
    return newCsvObject;
    
  }
  
  protected _ICSVObject tryCache(_ICSVObject csvObject, boolean cache) {
    
    if (cache) csvObjectPool.add(csvObject);
    
    return csvObject;
    
  }
  
}
