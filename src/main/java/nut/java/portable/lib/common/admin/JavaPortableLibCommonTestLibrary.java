/*
 * Test-time library singleton that drives a lifecycle of register, load, unregister and unload
 * steps, each reading its settings from annotations on the class returned by getRoot(). It binds
 * test services: a newline string service, a test terminal, a resource repo over the audit file
 * system and properties pool, and optional in-memory file system and shell services. Resources and
 * properties from the test and main class paths are merged into the audit pools, with test entries
 * winning. The unregister and unload steps remove the annotation-driven keys, restore the main
 * resource repo and clear the audit pools.
 */
package nut.java.portable.lib.common.admin;

import java.util.Iterator;

import nut.java.portable.lib.common.core.Locale;
import nut.java.portable.lib.common.core._IStringService;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.io.JavaEnvironment;
import nut.java.portable.lib.common.io.JavaProperty;
import nut.java.portable.lib.common.io.LogLevel;
import nut.java.portable.lib.common.io.core.Properties;
import nut.java.portable.lib.common.io.core.PropertiesPool;
import nut.java.portable.lib.common.io.core._ConcreteIORepo;
import nut.java.portable.lib.common.io.core._IFileSystem;
import nut.java.portable.lib.common.io.core._IIORepo;
import nut.java.portable.lib.common.io.core._IOut;
import nut.java.portable.lib.common.io.core._IPathContext;
import nut.java.portable.lib.common.io.filesystem.ClassPathFileSystem;
import nut.java.portable.lib.common.io.filesystem.InMemoryFileSystem;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.io.resource.core._ConcreteResourceRepo;
import nut.java.portable.lib.common.io.resource.core._IResourceRepo;
import nut.java.portable.lib.common.io.resource.handler._HandlerResource;
import nut.java.portable.lib.common.io.terminal.TestTerminal;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.lite.core._L_IStringService;
import nut.java.portable.lib.common.lite.io.core._L_IIORepo;
import nut.java.portable.lib.common.lite.io.core._L_IOut;
import nut.java.portable.lib.common.lite.io.resource._L_IResourceRepo;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerOut;
import nut.java.portable.lib.common.outer.core._ConcreteStringService;
import nut.java.portable.lib.common.outer.io.TestResourceRepo;
import nut.java.portable.lib.common.outer.library.CommonLibrary;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.shell.core._IShellService;
import nut.java.portable.lib.common.shell.exception.NutShellException;
import nut.java.portable.lib.common.shell.handler._HandlerShell;
import nut.java.portable.lib.common.shell.memory.InMemoryBashShellService;
import nut.java.portable.lib.common.shell.memory.InMemoryCommandCollection;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.reflect.common.Library;
import nut.java.portable.reflect.common.Singleton;

/**
 * Test library class for common project, registering test specific services, resources and properties.
 */
@Library
@Singleton
public class JavaPortableLibCommonTestLibrary extends CommonLibrary {

    /**
     * Self reference object of library class.
     */
    private static JavaPortableLibCommonTestLibrary instance = null;

    /**
     * Private so that the only instance is the one handed out by instance().
     */
    private JavaPortableLibCommonTestLibrary() {}

    /**
     * Getter for singleton instance object of library.
     *
     * @return The singleton instance object.
     */
    public static JavaPortableLibCommonTestLibrary instance() {
        // Created on the first call and returned unchanged on every later call.
        if (instance == null) {
            instance = new JavaPortableLibCommonTestLibrary();
        }
        return instance;
    }

    @Override
    public void mainChildren(_IList<_ILibrary> list) {
        // The non-test common library is the only child this library adds to the list.
        list.add(JavaPortableLibCommonLibrary.instance());
    }

    @Override
    public void registerStepOneSpecifics() {
        // Bound under both the lite and full string service types, with "\n" as the constructor
        // argument.
        Clazz.ofInstance(_L_IStringService.class, _IStringService.class, new _ConcreteStringService("\n"));
        Clazz.ofInstance(_L_IOut.class, _IOut.class, TestTerminal.instance());
        // ROOT locale makes locale-dependent formatting the same on every machine running the
        // tests.
        Locale.setDefault(Locale.ROOT);
    }

    @Override
    public void registerStepTwoSpecifics() {
        // The repo reads from the AUDIT pools, which loadResources and loadProperties fill by
        // merging TEST and then MAIN.
        Clazz.ofInstance(_L_IResourceRepo.class, _IResourceRepo.class, new _ConcreteResourceRepo(ClassPathFileSystem.AUDIT, PropertiesPool.AUDIT));
        // Every JavaEnvironment annotation on the root becomes a shell environment entry;
        // unregisterStepThreeSpecifics removes the same keys.
        for (JavaEnvironment javaEnvironment : Clazz.from(this.getRoot()).findAnnotationsByType(Clazz.of(JavaEnvironment.class))) {
            _HandlerShell.service().environment().put(javaEnvironment.key(), javaEnvironment.value());
        }
    }

    @Override
    public void loadGlobalProperties() {
        // Global properties are merged only when the repo finds some for the root; an empty result
        // leaves them unchanged.
        _HandlerResource.repo().loadGlobalProperties(this.getRoot()).ifPresent(_HandlerGlobal.service()::mergeProperties);
    }

    @Override
    public void registerStepFourSpecifics() {
        // The level comes from the root's LogLevel annotation, or 300 when that annotation is
        // absent.
        Clazz.from(this.getRoot()).findAnnotation(Clazz.of(LogLevel.class)).map(LogLevel::value).or(300).ifPresent(_L_HandlerOut::setLevel);
        // sharedInstance is null when the root declares no in-memory file system, and then the IO
        // repo and path context are left as they were.
        InMemoryFileSystem inMemoryFileSystem = Clazz.ofInstance(InMemoryFileSystem.class, InMemoryFileSystem.fromAnnotation(this.getRoot())).sharedInstance();
        if (inMemoryFileSystem != null) {
            Clazz.ofInstance(_L_IIORepo.class, _IIORepo.class, new _ConcreteIORepo(inMemoryFileSystem));
            Clazz.ofInstance(_IPathContext.class, _HandlerIO.repo());
            // A second instance built from the same annotation is registered under the name
            // "initial", separate from the shared instance that the IO repo uses.
            Clazz.ofInstance("initial", InMemoryFileSystem.class, InMemoryFileSystem.fromAnnotation(this.getRoot()));
        }
        InMemoryCommandCollection inMemoryCommandCollection = Clazz.ofInstance(InMemoryCommandCollection.class, InMemoryCommandCollection.fromAnnotation(getRoot())).sharedInstance();
        if (inMemoryCommandCollection != null) {
            // An in-memory command collection cannot work without an in-memory file system, so
            // this combination fails with a NutShellException keyed "no.file.system".
            if (inMemoryFileSystem == null) {
                throw _HandlerException.newOptionInstance(NutShellException::new, "no.file.system");
            }
            Clazz.ofInstance(_IShellService.class, new InMemoryBashShellService(inMemoryCommandCollection));
            Clazz.ofInstance("initial", InMemoryCommandCollection.class, InMemoryCommandCollection.fromAnnotation(this.getRoot()));
        }
    }

    @Override
    public void unregisterStepThreeSpecifics() {
        // This undoes loadJavaProperties and the environment part of step two, removing each
        // annotated key whatever value it holds now.
        for (JavaProperty javaProperty : Clazz.from(this.getRoot()).findAnnotationsByType(Clazz.of(JavaProperty.class))) {
            _HandlerShell.service().properties().remove(javaProperty.key());
        }
        for (JavaEnvironment javaEnvironment : Clazz.from(this.getRoot()).findAnnotationsByType(Clazz.of(JavaEnvironment.class))) {
            _HandlerShell.service().environment().remove(javaEnvironment.key());
        }
        // The repo is rebound to the MAIN class path file system alone, with no properties pool.
        Clazz.ofInstance(_L_IResourceRepo.class, _IResourceRepo.class, new _ConcreteResourceRepo(ClassPathFileSystem.MAIN));
    }

    @Override
    public void unregisterStepFiveSpecifics() {
        // Resetting both captured streams keeps output from one test run out of the next.
        TestTerminal.instance().out().reset();
        TestTerminal.instance().err().reset();
    }

    @Override
    public void loadApiReflection() {
        // Resolves the opentest4j assertion failure class by its name.
        Clazz.forName("org.opentest4j.AssertionFailedError");
    }

    @Override
    public void loadJavaProperties() {
        for (JavaProperty javaProperty : Clazz.from(this.getRoot()).findAnnotationsByType(Clazz.of(JavaProperty.class))) {
            _HandlerShell.service().properties().put(javaProperty.key(), javaProperty.value());
        }
    }

    @Override
    public void loadResources() {
        TestResourceRepo.instance().loadResources(this.getRoot());
        // With PREFER_OLD, entries already in AUDIT are kept, so TEST merged before MAIN wins any
        // path both contain, for example a file "x.txt" present in each.
        ClassPathFileSystem.AUDIT.merge(ClassPathFileSystem.TEST, ClassPathFileSystem.TEST.newPath("."), _IFileSystem.MergeStrategy.PREFER_OLD, _IFileSystem.TransferStrategy.NO_CONTENT);
        ClassPathFileSystem.AUDIT.merge(ClassPathFileSystem.MAIN, ClassPathFileSystem.MAIN.newPath("."), _IFileSystem.MergeStrategy.PREFER_OLD, _IFileSystem.TransferStrategy.NO_CONTENT);
    }

    @Override
    public void loadProperties() {
        TestResourceRepo.instance().loadProperties(this.getRoot());
        // The same order as loadResources applies, so a key defined in both TEST and MAIN keeps
        // its TEST value.
        PropertiesPool.AUDIT.merge(PropertiesPool.TEST, Properties.MergeStrategy.PREFER_OLD);
        PropertiesPool.AUDIT.merge(PropertiesPool.MAIN, Properties.MergeStrategy.PREFER_OLD);
    }

    @Override
    public void loadReflection() {
        TestResourceRepo.instance().loadReflection(this.getRoot());
    }

    @Override
    public void unloadResources() {
        TestResourceRepo.instance().unloadResources();
        // Clearing AUDIT lets the next loadResources start from an empty pool.
        ClassPathFileSystem.AUDIT.clear();
    }

    @Override
    public void unloadProperties() {
        TestResourceRepo.instance().unloadProperties();
        PropertiesPool.AUDIT.clear();
    }
}
