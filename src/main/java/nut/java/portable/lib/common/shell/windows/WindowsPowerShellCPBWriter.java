/*
 * Turns a process builder's command list into one PowerShell command line, written to an output
 * writer. The EXPANDED write option picks the expanded escape transformers from
 * WindowsPowerShellCPBSignal, and its absence picks the plain ones. The default-action predicate
 * accepts every builder and no write table is supplied, so writeDefault produces the text.
 */
package nut.java.portable.lib.common.shell.windows;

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

public class WindowsPowerShellCPBWriter extends CommonStringWriter<_IProcessBuilder, _IOutWriter, WindowsPowerShellCPBWriter.Parameters, _IProcessBuilder> {

    public static class Parameters extends _IStringWriter.Parameters<_IProcessBuilder, Parameters> {

        public Parameters(_IWriteOption... options) {
            super(
                    0,
                    null,
                    _HandlerCollection.asOrderedSet(options),
                    _HandlerMap.factory().newHashMap()
            );
        }

        /// isEXPANDED

        public boolean isExpanded() {
            // Reads the ordered option set built in the constructor, so passing no options leaves
            // this false and the writer in plain mode.
            return optionSet().contains(ShellWriteOption.EXPANDED);
        }

        /// isPLAIN

        public boolean isPlain() {
            return !isExpanded();
        }
    }

    public WindowsPowerShellCPBWriter(_IOutWriter target) {
        super(target);
    }

    @Override
    public _IFunction<_IProcessBuilder, _IProcessBuilder> keyMapper() {
        return FunctionBuilder.identity();
    }

    @Override
    public _IStringWriter._IAction<_IProcessBuilder, _IOutWriter, Parameters> defaultWriteAction() {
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


    /**
     * Writes the command parts in order, separated by single spaces, with no leading or trailing
     * space; an empty command writes nothing.
     */
    protected void writeDefault(_IProcessBuilder source, _IOutWriter target, Parameters parameters) {

        StringEscapeTransformer defaultEscapeTransformer = parameters.isPlain() ?
                WindowsPowerShellCPBSignal.DEFAULT_PLAIN_ESCAPE_TRANSFORMER :
                WindowsPowerShellCPBSignal.DEFAULT_EXPANDED_ESCAPE_TRANSFORMER;
        StringEscapeTransformer doubleQuoteEscapeTransformer = parameters.isPlain() ?
                WindowsPowerShellCPBSignal.DOUBLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER :
                WindowsPowerShellCPBSignal.DOUBLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER;

        // Starts at -1 so the pre-increment below yields 0 for the first part and writes an empty
        // separator; parts a, b, c get the separators "", " ", " ".
        int index = -1;

        for (String part : source.command()) {

            target.write(++index > 0 ? " " : "");
            // A part with a space or a double quote is wrapped in double quotes and escaped with
            // the double-quote transformer, so echo and a b give echo, a space, then the quoted
            // and escaped a b; other parts are escaped unquoted.
            if (WindowsPowerShellCPBSignal.IS_QUOTING_NEEDED.matcher(part).find()) {
                target.write('"');
                target.write(doubleQuoteEscapeTransformer.escape(part));
                target.write('"');
            } else {
                target.write(defaultEscapeTransformer.escape(part));
            }

        }

    }

}
