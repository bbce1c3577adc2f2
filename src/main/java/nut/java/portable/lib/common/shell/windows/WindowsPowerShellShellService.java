/*
 * Reads a PowerShell command string into a list of process builders and writes a builder back as a
 * PowerShell command string. It also wraps that string for powershell -Command and stops processes
 * by name through that wrapper.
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

public class WindowsPowerShellShellService extends CommonWindowsShellService {

    @Override
    public _IList<_IProcessBuilder> newCompositeProcessBuilder(String string, _IReadOption... options) {
        _IList<_IProcessBuilder> targets =  _HandlerCollection.factory().newArrayList();
        WindowsPowerShellCPBReader.Parameters parameters = new WindowsPowerShellCPBReader.Parameters(options);
        WindowsPowerShellCPBReader reader = new WindowsPowerShellCPBReader(_HandlerString.factory().newStringIterator(string), parameters.isPlain());

        _IProcessBuilder target;
        // The list starts with one empty builder that the reader fills, so if nothing is read the
        // result is that single empty builder.
        targets.add(target = emptyProcessBuilder());

        while (reader.hasNext()) {
            int flags = reader.parse(target, parameters);

            // An EXIT_OBJECT flag from parse closes the current builder and opens a fresh one, so
            // two commands split by such a boundary give two builders, and a boundary at the very
            // end leaves an empty builder last.
            if (reader.containsSignal(flags, WindowsPowerShellCPBSignal.EXIT_OBJECT)) {
                targets.add(target = emptyProcessBuilder());
            }
        }

        return targets;
    }

    @Override
    public String toCompositeProcessBuilderString(_IProcessBuilder processBuilder, _IWriteOption... options) {

        try (_IOutWriter target = new StringOutWriter()) {

            WindowsPowerShellCPBWriter writer = new WindowsPowerShellCPBWriter(target);
            writer.write(processBuilder, new WindowsPowerShellCPBWriter.Parameters(options));

            // The text is taken before the try block closes the writer.
            return target.toString();
        }
    }

    @Override
    public _IProcessBuilder toShellProcessBuilder(_IProcessBuilder processBuilder, _IWriteOption... options) {
        return newProcessBuilder("powershell", "-Command", toCompositeProcessBuilderString(processBuilder, options));
    }

    /// killProcess

    @Override
    public void killProcess(String name, _IKillOption... options) {

        _IList<String> command = _HandlerCollection.factory().arrayListOf(_HandlerArray.as("Stop-Process", "-Name", name));
        // With FORCE and the name notepad the command is Stop-Process -Name notepad -Force;
        // without FORCE, -Force is left out.
        if (_HandlerArray.contains(options, StandardKillOption.FORCE)) {
            command.add("-Force");
        }

        // Runs the command through powershell, waits for it, and throws if anything was written to
        // standard error.
        toShellProcessBuilder(newProcessBuilder(command)).start().waitFor().throwIfErrReaderNotEmpty();
    }


}
