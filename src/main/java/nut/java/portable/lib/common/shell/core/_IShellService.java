/*
 * Gathers shell-level services: building processes, managing scripts in the Nut application
 * directory, and reading Java system properties and the Nut global service. Every builder factory
 * routes through loadEnvironment, so each new builder starts with the Nut entries of the Java
 * environment. executeScript puts the interpreter, the script path and the arguments on such a
 * builder and starts it. executeDisposableScript chains createScript, executeScript and
 * deleteScript under a UUID-based name, and deletion depends on the KEEP_DISPOSABLE_SCRIPTS global
 * property. Property accessors go through properties() and convert each result to a string.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.StringPredicateBuilder;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.global.core._ConcreteGlobalService;
import nut.java.portable.lib.common.global.core._IGlobalService;
import nut.java.portable.lib.common.handler._HandlerBoolean;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.JavaEnvironments;
import nut.java.portable.lib.common.io.core.JavaProperties;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core.StringInReader;
import nut.java.portable.lib.common.io.core._IIORepo;
import nut.java.portable.lib.common.io.core._IInReader;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.placeholder.DefaultPHContext;
import nut.java.portable.lib.common.placeholder.PH;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.thread.handler._HandlerNutThread;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.lib.common.util.stream.JoinRow;
import nut.java.portable.lib.common.util.stream.JoinStream;
import nut.java.portable.lib.common.util.uuid.UUID;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;
import nut.java.portable.reflect.common.IncompleteCoverage;

public interface _IShellService extends _I {

    void openFileManager(Path path);

    void killProcess(String processName, _IKillOption... options);

    String os();

    String illegalFileNameCharacters();

    Pattern illegalFileNameCharactersPattern();

    _IList<_IProcessBuilder> newCompositeProcessBuilder(String string, _IReadOption... options);

    String toCompositeProcessBuilderString(_IProcessBuilder processBuilder, _IWriteOption... options);

    _IProcessBuilder toShellProcessBuilder(_IProcessBuilder processBuilder, _IWriteOption... options);

    default boolean deployPython(){
        return true;
    }
    @IncompleteCoverage
    default _IProcessBuilder emptyProcessBuilder(){
        // Passing the new builder through loadEnvironment copies the Nut environment entries into
        // it before the caller adds a command.
        return loadEnvironment(new _ConcreteProcessBuilder());
    }
    @IncompleteCoverage
    default _IProcessBuilder newProcessBuilder(String... command){
        return loadEnvironment(new _ConcreteProcessBuilder(command));
    }
    @IncompleteCoverage
    default _IProcessBuilder newProcessBuilder(_IList<String> command){
        return loadEnvironment(new _ConcreteProcessBuilder(command));
    }

    default boolean existsScript(String scriptName){
        // Checks the same Nut application path that createScript writes to and deleteScript
        // removes.
        return _HandlerIO.repo().exists(Path.ofNutApp(scriptName));
    }

    @IncompleteCoverage
    default boolean createScript(String scriptName, _IInReader in, boolean recreate){
        Path path = Path.ofNutApp();
        final _IIORepo repo = _HandlerIO.repo();
        // The directory is created before the existence check so the writer below always has a
        // parent. When recreate is false, an existing script is left untouched and false is
        // returned.
        repo.createDirectoriesIfNotExists(path);
        path = path.join(scriptName);
        if(!recreate && repo.exists(path)){
            return false;
        }
        // WRITE, CREATE and TRUNCATE_EXISTING together make a recreated script fully replace the
        // old content instead of leaving an old tail. Try-with-resources closes the writer even if
        // the transfer throws.
        try(
                var out = repo.newFileOutWriter(FileOptions.ofText(path, StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING))
        ){
            in.transferTo(out);
        }
        return true;
    }

    default boolean createScript(String scriptName, String script, boolean recreate){
        return createScript(scriptName, new StringInReader(script), recreate);
    }

    default boolean createScript(String scriptName, String script, _IMap<String, String> placeholderImpl, boolean recreate){
        // Placeholders in the script are resolved against placeholderImpl before anything is
        // written, so the stored file holds the substituted text.
        return createScript(scriptName, PH.fromString(script).toString(new DefaultPHContext(placeholderImpl)), recreate);
    }

    default _IProcess executeScript(String interpreter, String scriptName, _IList<String> args){
        final _IProcessBuilder builder = newProcessBuilder();
        // A null interpreter makes the script path itself the command. For example, interpreter
        // "bash", script "a.sh" and args [x] give bash, the app path of a.sh, x; with a null
        // interpreter the command is the app path of a.sh followed by x.
        if(interpreter != null){
            builder.command().add(interpreter);
        }
        builder.command().add(Path.ofNutApp(scriptName).toString());
        builder.command().addAll(args);
        return builder.start();
    }

    default _IProcess executeScript(String interpreter, String scriptName){
        return executeScript(interpreter, scriptName, _HandlerCollection.emptyList());
    }

    @IncompleteCoverage
    default _IProcess executeDisposableScript(String interpreter, String scriptNamePattern, String scriptContent){
        final _IProcess process;
        // The pattern is formatted with a random UUID so that each call gets a fresh script name
        // whenever the pattern uses that argument. createScript is then called with recreate
        // false.
        final String scriptName = _HandlerString.format(scriptNamePattern, UUID.randomUuid());
        try {
            createScript(scriptName, scriptContent, false);
            process = executeScript(interpreter, scriptName);
            // Polls in short sleeps until the process ends, so the script is not deleted while it
            // still runs, and the returned process has already finished.
            while (process.isAlive()) {
                _HandlerNutThread.sleep(1);
            }
        }finally {
            // The finally block deletes the script even when creation or execution throws, unless
            // the global property asks to keep it.
            if(!keepDisposableScripts()){
                deleteScript(scriptName);
            }
        }
        return process;
    }

    default void startProcess(Path path) {
        newProcessBuilder(path.toString()).start();
    }

    /**
     * Builds a global service from the Nut-prefixed Java properties
     */
    default Optional<_IGlobalService> loadGlobalProperties() {
        // Collect the Nut-prefixed properties
        final _ISet<JoinRow<String, String>> stringedPaths = properties().entrySet().stream()
                .box(JoinStream.inner(Entry::getValue))
                .map(Entry::key)
                .mapToString()
                .mapToStringRight()
                .filter(StringPredicateBuilder.startsWithNut())
                .mapToRow()
                .collect(Collectors.toSet());
        // Nothing to load
        if (stringedPaths.isEmpty()) {
            return Optional.empty();
        }
        // Copy them into a YAML root
        final _IYAMLObject path = _HandlerSObject.factory().newYamlRoot().<_IYAMLObject>putObject(true);
        // Each collected pair is written as a string entry into the YAML object, with the left
        // side as the key and the right side as the value.
        for (final JoinRow<String, String> entry : stringedPaths) {
            path.putString(entry.left(), entry.right());
        }
        // The global service wraps the populated YAML object; the earlier empty return covers the
        // case where no pair passed the Nut filter.
        return Optional.of(new _ConcreteGlobalService(path));
    }

    default _IProcessBuilder loadEnvironment(_IProcessBuilder processBuilder) {
        // Only the entries that forEachNut yields are put into the builder's own environment map.
        // The same builder is returned so the factories can return it directly.
        environment().forEachNut(processBuilder.environment()::put);
        return processBuilder;
    }

    default JavaEnvironments environment() {
        return JavaEnvironments.instance();
    }

    default JavaProperties properties() {
        return JavaProperties.instance();
    }

    default String findEnvironment(final String key) {
        return environment().find(key);
    }

    default String putProperty(final String key, final String value) {
        // Returns the previous value converted through _HandlerObject.toString, so callers always
        // receive the result as a String.
        return _HandlerObject.toString(properties().put(key, value));
    }

    default String findProperty(final String key) {
        return _HandlerObject.toString(properties().find(key));
    }

    default String findProperty(final String key, final String defaultValue) {
        // findOrDefault supplies defaultValue when the key is absent, and the result is then
        // converted to a string like the other lookups.
        return _HandlerObject.toString(properties().findOrDefault(key, defaultValue));
    }

    default String removeProperty(final String key) {
        return _HandlerObject.toString(properties().remove(key));
    }

    default void deleteScript(String disposableScriptName) {
        // Resolves the name against the Nut application directory, the same base that createScript
        // and executeScript use.
        _HandlerIO.repo().delete(Path.ofNutApp(disposableScriptName));
    }

    @GlobalPropertyOverride
    @GlobalPropertyDescription("Keep disposable scripts and avoid " +
            "instant deletion after execution.")
    GlobalPropertyMetadata<Boolean> KEEP_DISPOSABLE_SCRIPTS =
            GlobalPropertyMetadata.of(
                    Boolean.class,
                    "nut.java.portable.lib.common.keep.disposable.scripts"
            );

    default boolean keepDisposableScripts() {
        // Reads the flag from the global service and falls back to false when it is unset, so
        // disposable scripts are deleted by default.
        return _HandlerGlobal.service().findProperty(_IShellService.KEEP_DISPOSABLE_SCRIPTS)
                .orElse(_HandlerBoolean.FALSE);
    }

    default String pythonExecutable(){
        return "python";
    }

    default String userLanguage() {
        // Each user accessor is a plain system-property lookup and yields whatever findProperty
        // returns when the key is missing.
        return findProperty("user.language");
    }

    default String userName() {
        return findProperty("user.name");
    }

    default String userRegion() {
        return findProperty("user.region");
    }

    default String userTimezone() {
        return findProperty("user.timezone");
    }

    default String replaceIllegalFileNameCharacters(String string, String replacement){
        // Every match of the illegal-character pattern is replaced. For example, if the pattern
        // matches ':', then "a:b" with replacement "_" becomes "a_b".
        return illegalFileNameCharactersPattern().matcher(string).replaceAll(replacement);
    }
}
