/*
 * Parses delimited text into CSV objects as a token-driven reader: newline, carriage return, quote
 * and delimiter characters are dispatched through tokenTable, and any other character through
 * parseDefault. The first line gives column names, or with noHeader it is data and names are
 * generated as column0, column1 and so on; each later line becomes one object whose keys come from
 * popKey. parseDefault reads and drops any token outside the window from startColumn up to, but
 * not including, endColumn. rowIndex, columnIndex, state, mode, the header iterator and
 * firstTarget are shared by every parse method and must move together.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import java.util.TreeMap;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.handler._HandlerCharacter;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectReader;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IBoundaryInstruction;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.lib.common.util.collection.core._IDistinctList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
public class CSVReader
    extends CommonSObjectReader<_ICSVObject, _ICSVObject, _ICSVRoot, _ICSVObject._IReader.Parameters>
    implements _ICSVObject._IReader {
  
  /**
   * Which line is being read: HEADER for a named header line, PSEUDO_HEADER for a first line whose
   * names are generated, BODY once the first newline has completed.
   */
  protected static class State
    extends _Enum
    implements _IStringReader._IState {
    
    public static final State HEADER = new State();
    
    public static final State PSEUDO_HEADER = new State();
    
    public static final State BODY = new State();
    
  }
  
  /**
   * parseDelimiter and parseDefault set DEFAULT, a completed newline sets WELL_FORMED, and
   * parseNewline sets MALFORMED when it meets a newline with no input left while mode is still
   * DEFAULT.
   */
  protected static class Mode
    extends _Enum {
    
    public static final Mode DEFAULT = new Mode();
    
    public static final Mode MALFORMED = new Mode();
    
    public static final Mode WELL_FORMED = new Mode();
    
    /**
     * Only WELL_FORMED answers false, so the input counts as possibly malformed until a newline
     * completes, and stays so once repaired.
     */
    public boolean isPossiblyMalformed() {
      
      return DEFAULT == this || MALFORMED == this;
      
    }
    
    /**
     * Repair is needed only at end of input and only while mode is DEFAULT; once MALFORMED is set
     * it is not triggered again.
     */
    public boolean isRepairNeeded(boolean hasNext) {
      
      if (hasNext) return false;
      
      return DEFAULT == this;
      
    }
    
  }
  
  /**
   * Starts at -1 with a header line and at 0 without, and rises by one per completed newline, so
   * in both cases the first data line reaches 1 after its newline.
   */
  private int rowIndex;
  
  /**
   * Counts the delimiters passed on the current line; parseNewline resets it to 0.
   */
  private int columnIndex;
  
  private State state;
  
  private Mode mode = Mode.DEFAULT;
  
  /**
   * First cell value of the current line, parked by newSFirst because it is built before the
   * line's object; popTarget hands it out once the base reader has no target left.
   */
  private _ICSVObject firstTarget;
  
  /**
   * Walks headers alongside the cells of a line; parseNewline restarts it for each line and popKey
   * advances it.
   */
  private _IListIterator<String> iterator;
  
  /**
   * Absolute column window as checked by isWithin: start inclusive, end exclusive.
   */
  private final int startColumn;
  
  private final int endColumn;
  
  /**
   * Stops parseDefault at a newline, a carriage return or the full delimiter string.
   */
  private final StringBoundaryChecker boundaryChecker;
  
  /**
   * Ordered, duplicate-free column names; addHeader throws when an add is rejected.
   */
  private final _IDistinctList<String> headers;
  
  private final TreeMap<_ITokenInstruction, _IStringReader._IAction<_ICSVObject, _ICSVObject._IReader.Parameters>> tokenTable;
  
  public CSVReader(
    String delimiter, boolean noHeader,
    int startColumn, int endColumn, _ICSVRoot root, _IStringIterator iterator) {
    
    super(root, iterator);
    
    this.startColumn = startColumn;
    
    this.endColumn = endColumn;
    
    boundaryChecker = StringBoundaryChecker.of(new _IBoundaryInstruction[] {
      BoundaryInstructions.character('\n'),
      BoundaryInstructions.character('\r'),
      BoundaryInstructions.string(delimiter)});
    
    // With noHeader the first line is read as data under generated names.
    state = noHeader ? State.PSEUDO_HEADER : State.HEADER;
    
    rowIndex = State.HEADER == state? -1 : 0;
    
    columnIndex = 0;
    
    headers = _HandlerCollection.<String>factory().newLinkedHashSet();
    
    tokenTable = new TreeMap<_ITokenInstruction, _IStringReader._IAction<_ICSVObject, _ICSVObject._IReader.Parameters>>();
    
    // Newlines, quotes and the delimiter each get their own action.
    
    tokenTable.put(TokenInstructions.ofCharacter('\n'), this::parseNewline);
    
    tokenTable.put(TokenInstructions.ofCharacter('\r'), this::parseNewline);
    
    tokenTable.put(TokenInstructions.ofCharacter('"'), this::parseString);
    
    tokenTable.put(TokenInstructions.ofCharacter(_HandlerCharacter.valueOf(delimiter)), this::parseDelimiter);
    
  }
  
  @Override
  public boolean isPossiblyMalformed() {
    
    return mode.isPossiblyMalformed();
    
  }
  
  /**
   * Each call yields the header name for the next cell. Running out means a line has more cells
   * than headers: with headers a and b, a third cell finds nextIndex 2 and reports 2 expected
   * against 3.
   */
  @Override
  public String popKey() {
    
    if (iterator.hasNext()) return iterator.next();
    
    throw newException(
      newInconsistentColumnsExceptionParameters(headers.size(), iterator.nextIndex() + 1));
    
  }
  
  /**
   * Falls back to the parked first cell once the base reader returns null, and clears it so it is
   * handed out only once.
   */
  @Override
  public _ICSVObject popTarget() {
    
    _ICSVObject target = super.popTarget();
    
    if (target == null) {
      
      target = firstTarget;
      
      firstTarget = null;
      
    }
    
    return target;
    
  }
  
  @Override
  public _IStringReader._IAction<_ICSVObject, _ICSVObject._IReader.Parameters> defaultAction() {
    
    return this::parseDefault;
    
  }
  
  @Override
  public TreeMap<_ITokenInstruction, _IStringReader._IAction<_ICSVObject, _ICSVObject._IReader.Parameters>> tokenTable() {
    
    return tokenTable;
    
  }
  
  @Override
  public _ICSVObject box(_ICSVObject target) {
    
    return target;
    
  }
  
  /**
   * Each typed factory goes through newSFirst, so a value built in the first window column is
   * parked in firstTarget.
   */
  @Override
  public _ICSVObject newSBoolean(String token, _ICSVObject._IReader.Parameters parameters) {
    
    return newSFirst(super.newSBoolean(token, parameters));
    
  }
  
  @Override
  public _ICSVObject newSInteger(String token, _ICSVObject._IReader.Parameters parameters) {
    
    return newSFirst(super.newSInteger(token, parameters));
    
  }
  
  @Override
  public _ICSVObject newSDecimal(String token, _ICSVObject._IReader.Parameters parameters) {
    
    return newSFirst(super.newSDecimal(token, parameters));
    
  }
  
  @Override
  public _ICSVObject newSString(String token, _ICSVObject._IReader.Parameters parameters) {
    
    return newSFirst(super.newSString(token, parameters));
    
  }
  
  /**
   * Handles one line break in phase-driven steps. In READY it fills a cell that never got a value
   * and, at column 0, creates the line's object. In IN_PROGRESS it moves to COMPLETED. Only after
   * that, or on a header line, does the line end and the counters reset. The early returns leave
   * columnIndex, rowIndex and state unchanged.
   */
  protected int parseNewline(@AccessPoint _ICSVObject target, _ICSVObject._IReader.Parameters parameters) {
    
    int flags = 0;
    
    // With no input left and mode still DEFAULT, the phase is forced back to READY so the
    // cell-filling branch below runs; setting MALFORMED keeps this from repeating.
    if (mode.isRepairNeeded(hasNext())) {
      
      setPhase(_IStringReader.Phase.READY);
      
      mode = Mode.MALFORMED;
      
    }
    
    // A line ending in a column that has no header yet, such as an empty last cell, still gets
    // one: an empty name on a header line, or the generated name otherwise.
    if (isWithin() &&
      state.in(State.PSEUDO_HEADER, State.HEADER) &&
      (headers.size() <= computeColumnIndex())) {
      
      mark();
      
      addHeader();
      
      flags |= 0x400;
      
    }
    
    if (State.HEADER != state) {
      
      if (_IStringReader.Phase.READY == getPhase()) {
        
        setPhase(_IStringReader.Phase.IN_PROGRESS);
        
        // At column 0 the line has no object yet; an empty first cell becomes an empty string, so
        // firstTarget is set before the object is built.
        if (computeColumnIndex() == 0) {
          
          if (firstTarget == null) {
            
            newSString("",parameters);
            
          }
          
          if (rowIndex == 1)
            
            flags |= 0x400000;
          
          // On a first line with generated names, no object is made here once mode is no longer
          // DEFAULT.
          if ((mode != Mode.DEFAULT) && (state == State.PSEUDO_HEADER)) return flags;
          
          newSObject(parameters);
          
          return flags | 0x200000;
          
        }
        
        // The header iterator stands at this column, so this cell was never given a value and an
        // empty string is added for it.
        if (iterator.nextIndex() == computeColumnIndex()) {
          
          newSString("",parameters);
          
          return flags | 0x200000;
          
        }
        
        return flags;
        
      }
      else if (_IStringReader.Phase.IN_PROGRESS == getPhase()) {
        
        setPhase(_IStringReader.Phase.COMPLETED);
        
        if (computeColumnIndex() == 0)
          
          flags |= 0x200000;
        
        if (rowIndex > 0)
          
          flags |= 1;
        
        return flags;
        
      }
      
    }
    
    // Unused header keys mean the line had fewer cells than headers; the report gives
    // headers.size() against the number of keys taken.
    if ((State.BODY == state) && iterator.hasNext())
      
      throw newException(
        newInconsistentColumnsExceptionParameters(headers.size(), iterator.nextIndex()));
    
    columnIndex = 0;
    
    ++ rowIndex;
    
    // After the first newline every line is body, whether or not the first line was a header.
    state = State.BODY;
    
    mode = Mode.WELL_FORMED;
    
    iterator = headers.listIterator();
    
    if (hasNext()) nextNewline();
    
    return flags;
    
  }
  
  protected int parseString(_ICSVObject target, _ICSVObject._IReader.Parameters parameters) {
    
    return parseDefault(target, parameters);
    
  }
  
  /**
   * Ends the current cell and moves to the next column; mode returns to DEFAULT because the line
   * is open again. Outside the column window only columnIndex advances and the delimiter is
   * consumed.
   */
  protected int parseDelimiter(@AccessPoint _ICSVObject target, _ICSVObject._IReader.Parameters parameters) {
    
    int flags = 0;
    
    mode = Mode.DEFAULT;
    
    if (isWithin()) {
      
      if (state.in(State.HEADER, State.PSEUDO_HEADER) && (headers.size() <= computeColumnIndex())) {
        
        mark();
        
        addHeader();
        
        flags |= 0x400;
        
      }
      
      if (State.HEADER != state) {
        
        if (_IStringReader.Phase.READY == getPhase()) {
          
          setPhase(_IStringReader.Phase.IN_PROGRESS);
          
          // A delimiter at column 0 closes the first cell, so the line's object is created here;
          // an empty string is parked first when that cell had no text.
          if (computeColumnIndex() == 0) {
            
            if (firstTarget == null) {
              
              newSString("",parameters);
              
            }
            
            newSObject(parameters);
            
            if (rowIndex == 1) {
              
              flags = 0x400000;
              
            }
            
            return flags | 0x200000;
            
          }
          
          // The iterator has not passed this column, so no value was recorded for it and an empty
          // string is added.
          if (iterator.nextIndex() <= computeColumnIndex()) {
            
            newSString("",parameters);
            
            return flags;
            
          }
          
        }
        else {
          
          // Any phase other than READY moves to COMPLETED.
          setPhase(_IStringReader.Phase.COMPLETED);
          
          flags
            |= 0x200000;
          
        }
        
      }
      
    }
    
    ++columnIndex;
    
    next();
    
    return flags;
    
  }
  
  /**
   * Reads one cell's text up to a newline, carriage return or delimiter, trying the escape
   * transformer first at each position. The text then becomes a header name or a typed value.
   */
  protected int parseDefault(@AccessPoint _ICSVObject target, _ICSVObject._IReader.Parameters parameters) {
    
    int flags = 0;
    
    mode = Mode.DEFAULT;
    
    mark();
    
    parsing:
    {
      
      check:
      while (hasNext()) {
        
        // When unescaping succeeds, the boundary checker does not look at that position.
        if (_ICSVObject.Signal.ESCAPE_TRANSFORMER.tryUnescape(manager(), this).isPresent())
          
          continue check;
        
        else if (boundaryChecker.tryParse(this).isPresent())
          
          break parsing;
        
        else manager().append(next());
        
      }
      
    }
    
    if (isWithin()) {
      
      String token = manager().toString();
      
      // On a header line the text becomes a column name and no value is created.
      if (state == State.HEADER) {
        
        addHeader(token);
        
        return 0x400;
        
      }
      
      // A first line without a header gets a generated name for this column, and its text is still
      // kept as a value.
      if (state == State.PSEUDO_HEADER) {
        
        addHeader();
        
      }
      
      // Integer, then decimal, then boolean are tried; the first that accepts the token wins, and
      // any other token stays a string.
      if (isInteger(token))
        newSInteger(token,parameters);
      else if (isDecimal(token))
        newSDecimal(token,parameters);
      else if (isBoolean(token))
        newSBoolean(token,parameters);
      else newSString(token,parameters);
      
      flags |=
        ((computeColumnIndex() > 0) ?
          0x200000 : 0);
      
      flags |=
        ((state == State.PSEUDO_HEADER) ?
          0x400 : 0);
      
    }
    
    return flags;
    
  }
  
  /**
   * With startColumn 1 and endColumn 3, columns 1 and 2 are inside and columns 0 and 3 are not.
   */
  protected boolean isWithin() {
    
    return columnIndex >= startColumn && columnIndex < endColumn;
    
  }
  
  /**
   * Index counted from startColumn, so the first window column is 0; header positions use this
   * index.
   */
  protected int computeColumnIndex() {
    
    return columnIndex - startColumn;
    
  }
  
  /**
   * In PSEUDO_HEADER the given name is replaced by "column" plus the window index, such as column2
   * for the third window column. A rejected add throws duplicated.key at the mark, so a header
   * line id,id fails on the second id. With generated names the iterator is then placed at this
   * column's index.
   */
  protected void addHeader(String header) {
    
    if (State.PSEUDO_HEADER == state)
      
      header = "column" + computeColumnIndex();
    
    if (!headers.add(header))
      
      throw newExceptionAtMark(
        newExceptionParameters()
          .setOption("duplicated.key")
          .setFragment(header));
    
    if (State.PSEUDO_HEADER == state) iterator = headers.listIterator(computeColumnIndex());
    
  }
  
  protected void addHeader() {
    
    addHeader("");
    
  }
  
  /**
   * A value built at window column 0 is taken off the base reader by super.popTarget(), whose
   * result is ignored, and kept in firstTarget until popTarget returns it.
   */
  protected _ICSVObject newSFirst(_ICSVObject target) {
    
    if (computeColumnIndex() == 0) {
      
      firstTarget = target;
      
      super.popTarget();
      
    }
    
    return target;
    
  }
  
}
