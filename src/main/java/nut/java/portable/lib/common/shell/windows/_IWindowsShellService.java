/*
 * Windows defaults for the shell service that deploy an embeddable Python runtime from bundled
 * resources and run Windows tools for Python lookup and folder opening. When the version property
 * is set, createPythonEmbeddable copies the versioned zip from the classpath into the app
 * directory, then runs PowerShell Expand-Archive into pythonPath. The copied zip is the marker
 * that deployment already happened. pythonExecutable then resolves inside the extracted folder;
 * without the property, deployPython returns false and executable lookup falls back to the base
 * service.
 */
package nut.java.portable.lib.common.shell.windows;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.io.exception.NutNotDirectoryException;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.io.resource.handler._HandlerResource;
import nut.java.portable.lib.common.lite.lite.exception.NutDeploymentException;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.shell.core._IShellService;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;

public interface _IWindowsShellService extends _IShellService {

    /// Properties

    @GlobalPropertyOverride
    @GlobalPropertyDescription("Define embeddable version. Important for systems where python is not pre installed.")
    GlobalPropertyMetadata<String> EMBEDDABLE_PYTHON_VERSION = GlobalPropertyMetadata.of(String.class, "nut.java.portable.lib.common.embeddable.python.version");

    /**
     * Include https://www.python.org/ftp/python/ --> embeddable
     * <p>
     * Example: nut/java/portable/lib/common/shell/windows/python/3.11.2
     * <p>
     * File Name: python-%s-embed-amd64.zip
     * <p>
     * Default ZIP File Name for version <code>3.11.2</code>: nut/java/portable/lib/common/shell/windows/python/3.11.2/python-3.11.2-embed-amd64.zip
     */
    String EMBEDDABLE_PYTHON_ZIP_NAME = "python-%s-embed-amd64.zip";

    /// createPythonEmbeddable

    default boolean createPythonEmbeddable() {

        // An absent version property means nothing is deployed and the method returns false.
        Optional<String> version = embeddablePythonVersion();
        if (version.isPresent()) {

            String zipName = _HandlerString.format(EMBEDDABLE_PYTHON_ZIP_NAME, version.get());

            // A zip already in the app directory counts as deployed, so the method returns false
            // without copying or extracting again.
            if (_HandlerIO.repo().nonExists(Path.ofNutApp(zipName))) {

                String resourcePath = _HandlerString.format("nut/java/portable/lib/common/shell/windows/python/%s/%s", version.get(), zipName);

                // Copy Python ZIP

                _HandlerIO.repo().createDirectoriesIfNotExists(Path.ofNutApp());

                // TRUNCATE_EXISTING with CREATE makes the copy overwrite any earlier file of the
                // same name instead of appending to it.
                try (
                        _IInStream source = _HandlerResource.repo().resourceAsStream(resourcePath);
                        _IOutStream target = _HandlerIO.repo().newFileOutStream(FileOptions.ofBinary(Path.ofNutApp(zipName), StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING))
                ) {
                    source.transferTo(target);
                } catch (Exception e) {
                    // Removing the partial zip matters because its presence alone would make the
                    // next call skip deployment.
                    _HandlerIO.repo().deleteIfExists(Path.ofNutApp(zipName));
                    // The failure is wrapped as a deployment exception carrying "python", the
                    // cause and the version.
                    throw _HandlerException.newOptionInstance(NutDeploymentException::new, "python", e, version.get());
                }

                // Extract Python

                _IProcessBuilder builder = newProcessBuilder("powershell", "Expand-Archive", "-Path", "'" + Path.ofNutApp(zipName).toString().replace("'", "''") + "'", "-DestinationPath", "'" + pythonPath().toString().replace("'", "''") + "'", "-Force");
                // The archive and destination paths built above are single-quoted for PowerShell
                // with inner quotes doubled, so a folder it's becomes 'it''s'. -Force overwrites
                // files from an earlier extraction. Any stderr output is treated as failure.
                try {
                    builder.start().waitFor().throwIfErrReaderNotEmpty();
                } catch (RuntimeException e) {
                    // Deleting the zip lets a later call retry both the copy and the extraction.
                    _HandlerIO.repo().deleteIfExists(Path.ofNutApp(zipName));
                    throw e;
                }

                return true;
            }
        }

        return false;
    }

    /// embeddablePythonVersion

    default Optional<String> embeddablePythonVersion() {
        // The property is looked up on every call, so a change takes effect without restarting
        // this service.
        return _HandlerGlobal.service().findProperty(EMBEDDABLE_PYTHON_VERSION);
    }

    /// pythonPath

    default Path pythonPath() {
        // The base executable name is reused as a folder name. If it were "python", the runtime
        // extracts to the app directory's python folder and pythonExecutable yields python/python
        // inside it.
        return Path.ofNutApp(_IShellService.super.pythonExecutable());
    }

    /// deployPython

    @Override
    default boolean deployPython() {
        return createPythonEmbeddable();
    }

    /// pythonExecutable

    @Override
    default String pythonExecutable() {
        if (embeddablePythonVersion().isPresent()) {
            // An extracted runtime is only used when the version property is set.
            return pythonPath().join(_IShellService.super.pythonExecutable()).toString();
        }
        return _IShellService.super.pythonExecutable();
    }

    /// os

    @Override
    default String os() {
        return "windows";
    }

    /// openFileManager

    @Override
    default void openFileManager(Path path) {

        // The existence check comes first so a missing path gets its own exception rather than the
        // not-a-directory one.
        if (!_HandlerIO.repo().exists(path)) throw _HandlerException.newInstance(NutNoSuchFileException::new, path);
        if (!_HandlerIO.repo().newFile(path).isDirectory()) throw _HandlerException.newInstance(NutNotDirectoryException::new, path);

        _IProcessBuilder builder = newProcessBuilder("explorer", path.toString());
        // Waits for Explorer to exit and raises if it wrote anything to stderr.
        builder.start().waitFor().throwIfErrReaderNotEmpty();
    }

}
