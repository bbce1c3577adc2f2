/*
 * Turns a process builder's command list into a single cmd-style command line. Parameters carry
 * the write options, and the EXPANDED option picks the expanded escape transformers instead of the
 * plain ones. The writer uses each value as its own key and declares every value a default-action
 * value, so writing goes through writeDefault rather than a lookup table. writeDefault joins the
 * parts with single spaces and quotes only the parts that need it.
 */
package nut.java.portable.lib.common.shell.windows;

import java.util.Iterator;

import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.shell.core.ShellWriteOption;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;

public class WindowsCmdCPBWriter extends CommonStringWriter<_IProcessBuilder, _IOutWriter, WindowsCmdCPBWriter.Parameters, _IProcessBuilder> {
    
    /**
     * Keeps the write options as an ordered set, with an empty hash map as its last base argument.
     */
    public static class Parameters extends _IStringWriter.Parameters<_IProcessBuilder, WindowsCmdCPBWriter.Parameters> {
        
        public Parameters(_IWriteOption... $options) {
            super(0, null, _HandlerCollection.asOrderedSet($options), _HandlerMap.factory().newHashMap());
        }
        
        /**
         * True only when EXPANDED is among the options; any other mix of options counts as plain.
         */
        public boolean isExpanded() {
            return optionSet().contains(ShellWriteOption.EXPANDED);
        }
        
        public boolean isPlain() {
            return !isExpanded();
        }
        
    }
    
    public WindowsCmdCPBWriter(_IOutWriter $outWriter) {
        super($outWriter);
    }
    
    @Override
    public _IFunction<_IProcessBuilder, _IProcessBuilder> keyMapper() {
        return FunctionBuilder.identity();
    }
    
    @Override
    public _IStringWriter._IAction<_IProcessBuilder, _IOutWriter, WindowsCmdCPBWriter.Parameters> defaultWriteAction() {
        return this::writeDefault;
    }
    
    @Override
    public _IPredicate<_IProcessBuilder> isDefaultAction() {
        return PredicateBuilder.alwaysTrue();
    }
    
    @Override
    public _IMap<_IProcessBuilder, _IStringWriter._IAction<_IProcessBuilder, _IOutWriter, Parameters>> writeTable() {
        return null;
    }
    
    // region Value Write Method
    
    protected void writeDefault(_IProcessBuilder $value, _IOutWriter $writer, Parameters $parameters) {
        // Both transformers are chosen once per call from the same plain or expanded flag, so
        // every part of one command line follows one mode.
        StringEscapeTransformer $defaultEscapeTransformer = $parameters.isPlain() ? WindowsCmdCPBSignal.DEFAULT_PLAIN_ESCAPE_TRANSFORMER : WindowsCmdCPBSignal.DEFAULT_EXPANDED_ESCAPE_TRANSFORMER;
        StringEscapeTransformer $doubleQuoteEscapeTransformer = $parameters.isPlain() ? WindowsCmdCPBSignal.DOUBLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER : WindowsCmdCPBSignal.DOUBLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER;
        // Starting at -1 makes the first pre-increment give 0, so no space comes before the first
        // part; for the parts a and b the output is "a b".
        int $index = -1;
        for (String $part : $value.command()) {
            $writer.write(++$index > 0 ? " " : "");
            // find() only needs a match somewhere in the part. A matching part is wrapped in
            // double quotes and escaped with the double-quote transformer, and any other part is
            // escaped with the default transformer and left bare.
            if (WindowsCmdCPBSignal.IS_QUOTING_NEEDED.matcher($part).find()) {
                // 34 is the double quote character
                $writer.write(34);
                $writer.write($doubleQuoteEscapeTransformer.escape($part));
                $writer.write(34);
            } else {
                $writer.write($defaultEscapeTransformer.escape($part));
            }
        }
    }
    
    // endregion
    
}
