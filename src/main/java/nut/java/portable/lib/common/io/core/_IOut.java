/*
 * Defines defaults for a leveled output sink. Writes with no level are forwarded at level 300 to
 * their leveled counterparts. Those leveled forms, and also toString, toCharArray, toByteArray,
 * size and reset, throw NutUnsupportedOperationException until an implementation overrides them.
 * The level in force comes from concreteLevel: a shared output reads the global LOG_LEVEL property
 * and falls back to its own getLevel(), while a non-shared one uses getLevel() alone.
 * isTriggeringLevel then compares a requested level against that value.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.aca._IACABoxOption;
import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.io.core._L_ICharset;
import nut.java.portable.lib.common.lite.io.core._L_IOut;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;

public interface _IOut extends _I, _L_IOut {
    
    /**
     * An enum-style option type whose only constant here is FLUSH; the protected constructor
     * limits instances to this class, its subclasses and its package.
     */
    class BoxOption extends _Enum implements _IACABoxOption {
        
        public static final BoxOption FLUSH = new BoxOption();

        protected BoxOption() {
        }
    
    }
    
    /**
     * A global integer property that concreteLevel consults only when isShared() returns true. A
     * value of 0 there turns triggering off, because isTriggeringLevel requires a level above 0
     * and no higher than this value.
     */
    @GlobalPropertyOverride
    @GlobalPropertyDescription("""
Define maximum level for logging, see following section for more information:

| Key   | Max Level | Remark        |
|-------|-----------|---------------|
| `0`   | `OFF`     | Off Level     |
| `100` | `ERROR`   | Error Level   |
| `200` | `WARNING` | Warning Level |
| `300` | `INFO`    | Info Level    |
| `400` | `DEBUG`   | Debug Level   |
| `500` | `TRACE`   | Trace Level   |
""")    
    GlobalPropertyMetadata<Integer> LOG_LEVEL = GlobalPropertyMetadata.of(
            Integer.class, 
            "nut.java.portable.lib.common.log.level"
    );
    
    @Override
    default String toString(_L_ICharset charset) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
    @Override
    default char[] toCharArray() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
    @Override
    default byte[] toByteArray() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
    @Override
    default long size() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
    @Override
    default void reset() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
    @Override
    default boolean isBinary() {
        // Outputs default to binary, so isText below is false unless isBinary is overridden.
        return true;
    }

    @Override
    default boolean isText() {
        // The value derives purely from isBinary, so overriding isBinary alone switches both.
        return !isBinary();
    }
    
    @Override
    default boolean isShared() {
        // Because this defaults to false, the global LOG_LEVEL is ignored unless an implementation
        // declares itself shared.
        return false;
    }
    
    @Override
    default int concreteLevel() {
        // For a shared output where no global value is found, orElseGet calls getLevel() lazily,
        // and a value that is found takes precedence over the output's own level.
        if ( isShared() )
            return _HandlerGlobal.service().findProperty(LOG_LEVEL).orElseGet(this::getLevel);
        else
            return getLevel();
    }    

    @Override
    default boolean isTriggeringLevel(int level) {
        var concreteLevel = concreteLevel();
        // Fires for any positive level up to the concrete one: with a concrete level of 300,
        // levels 100 and 300 trigger while 400 does not. A level of 0 or a negative level never
        // triggers, and a concrete level of 0 lets nothing through.
        return level <= concreteLevel && level > 0;
    }

    // Writes without an explicit level are logged at level 300 (INFO)
    @Override
    default void write(byte[] buffer)  {
        write(300, buffer);
    }

    @Override
    default void write(byte[] buffer, int offset, int length)  {
        write(300, buffer, offset, length);
    }

    @Override
    default void write(char[] cbuffer)  {
        write(300, cbuffer);
    }

    @Override
    default void write(char[] cbuffer, int offset, int length)  {
        write(300, cbuffer, offset, length);
    }

    @Override
    default void write(int i)  {
        write(300, i);
    }

    @Override
    default void write(String s)  {
        write(300, s);
    }

    @Override
    default void write(String s, int offset, int length)  {
        write(300, s, offset, length);
    }

    @Override
    default void write(Object o)  {
        write(300, o);
    }

    @Override
    default void writeFormat(String s, Object... args)  {
        // The varargs array is passed on as one array, not spread out again.
        writeFormat(300, s, args);
    }

    @Override
    default void writeln(char[] cbuffer)  {
        // The writeln forms forward at level 300 to the matching leveled writeln, never to write.
        writeln(300, cbuffer);
    }

    @Override
    default void writeln(char[] cbuffer, int offset, int length)  {
        writeln(300, cbuffer, offset, length);
    }

    @Override
    default void writeln(int i)  {
        writeln(300, i);
    }

    @Override
    default void writeln(String s)  {
        writeln(300, s);
    }

    @Override
    default void writeln(String s, int offset, int length)  {
        writeln(300, s, offset, length);
    }

    @Override
    default void writeln(Object o)  {
        writeln(300, o);
    }

    @Override
    default void writelnFormat(String s, Object... args)  {
        writelnFormat(300, s, args);
    }
    
    @Override
    default void write(int level, byte[] buffer) {
        // Each leveled default below throws, so an implementation must override the leveled form
        // for each kind of data it accepts. Otherwise the unleveled defaults above that forward
        // here end in this exception too.
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void write(int level, byte[] buffer, int offset, int length)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void write(int level, char[] cbuffer, int offset, int length)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void write(int level, char[] cbuffer)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void write(int level, String s)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void write(int level, String s, int offset, int length)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void write(int level, Object o)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void writeFormat(int level, String s, Object... args)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void writeln(int level, char[] cbuffer)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void writeln(int level, char[] cbuffer, int offset, int length)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void writeln(int level, int i)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void writeln(int level, String s)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void writeln(int level, String s, int offset, int length)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void writeln(int level, Object o)  {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void writelnFormat(int level, String s, Object... args)  {
        // The format arguments are never used here, because the call fails before any formatting
        // takes place.
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
}
