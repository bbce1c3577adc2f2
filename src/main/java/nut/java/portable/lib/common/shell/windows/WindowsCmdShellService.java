/*
 * Windows cmd shell service. It splits composite command text into a list of process builders with
 * WindowsCmdCPBReader and renders one builder back to text with WindowsCmdCPBWriter. It kills
 * processes by image name with taskkill and wraps a builder as a cmd /c call.
 */
package nut.java.portable.lib.common.shell.windows;

import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.core.StringOutWriter;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.shell.core.StandardKillOption;
import nut.java.portable.lib.common.shell.core._IKillOption;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class WindowsCmdShellService extends CommonWindowsShellService {
    
    @Override
    public _IList<_IProcessBuilder> newCompositeProcessBuilder(String $string, _IReadOption... $options) {
        // The list gets one empty builder before any reading, so the result is never empty, even
        // for an empty string.
        _IList<_IProcessBuilder> $list = _HandlerCollection.factory().newArrayList();
        WindowsCmdCPBReader.Parameters $parameters = new WindowsCmdCPBReader.Parameters($options);
        // The same read options decide both the reader's plain flag and the Parameters passed to
        // each parse call.
        WindowsCmdCPBReader $reader = new WindowsCmdCPBReader(_HandlerString.factory().newStringIterator($string), $parameters.isPlain());
        // region compose list
        _IProcessBuilder $processBuilder;
        $list.add($processBuilder = emptyProcessBuilder());
        while ($reader.hasNext()) {
            // Each parse call adds tokens to the newest builder. When a separator comes last, an
            // empty builder is left at the end of the list.
            int $signal = $reader.parse($processBuilder, $parameters);
            // signal 1 starts a new process builder
            if ($reader.containsSignal($signal, 1)) {
                $list.add($processBuilder = emptyProcessBuilder());
            }
        }
        
        // endregion
        return $list;
    }
    
    @Override
    public String toCompositeProcessBuilderString(_IProcessBuilder $processBuilder, _IWriteOption... $options) {
        // The return value is read from the writer before try-with-resources closes it.
        try (_IOutWriter $writer = new StringOutWriter()) {
            new WindowsCmdCPBWriter($writer).write($processBuilder, new WindowsCmdCPBWriter.Parameters($options));
            return $writer.toString();
        }
    }
    
    @Override
    public void killProcess(String $processName, _IKillOption... $options) {
        // Runs taskkill /im with the given name; the FORCE option appends /f after it.
        _IList<String> $command = _HandlerCollection.factory().arrayListOf(_HandlerArray.<String> as("taskkill", "/im", $processName));
        if (_HandlerArray.contains($options, StandardKillOption.FORCE)) {
            $command.add("/f");
        }
        // Waits for taskkill to exit, then calls throwIfErrStreamNotEmpty on the result.
        newProcessBuilder($command).start().waitFor().throwIfErrStreamNotEmpty();
    }
    
    @Override
    public _IProcessBuilder toShellProcessBuilder(_IProcessBuilder $processBuilder, _IWriteOption... $options) {
        // The whole rendered command becomes one argument after /c, so the write options control
        // how it is escaped for cmd.
        return newProcessBuilder("cmd", "/c", toCompositeProcessBuilderString($processBuilder, $options));
    }
    
}
