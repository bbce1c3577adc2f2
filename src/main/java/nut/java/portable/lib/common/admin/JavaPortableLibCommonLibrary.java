/*
 * Sets up and tears down the library's shared services by overriding the step hooks of
 * CommonLibrary. registerStepOneSpecifics binds, through Clazz, the concrete services, the empty
 * collections, the I/O objects, the global properties and the shell service. loadGlobalProperties
 * folds properties supplied by the shell into the global service. registerStepFourSpecifics adds
 * two fork-join pools and registers the singleton pool, and unregisterStepThreeSpecifics shuts
 * those pools down and unregisters the singleton pool. Resource and property unloading are handed
 * to _HandlerResource. Callers reach the single object through instance() and drive it with the
 * inherited register() and unregister(), as the README example does.
 */
package nut.java.portable.lib.common.admin;

import java.util.Collection;
import java.util.Map;

import nut.java.portable.lib.common.core._IBooleanService;
import nut.java.portable.lib.common.core._IByteService;
import nut.java.portable.lib.common.core._ICharacterService;
import nut.java.portable.lib.common.core._IDoubleService;
import nut.java.portable.lib.common.core._IExceptionFactory;
import nut.java.portable.lib.common.core._IFloatService;
import nut.java.portable.lib.common.core._IIntegerService;
import nut.java.portable.lib.common.core._ILongService;
import nut.java.portable.lib.common.core._IObjectService;
import nut.java.portable.lib.common.core._IShortService;
import nut.java.portable.lib.common.core._IStringFactory;
import nut.java.portable.lib.common.core._IStringService;
import nut.java.portable.lib.common.garbage.core._IGarbageCollector;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.global.core._ConcreteGlobalService;
import nut.java.portable.lib.common.global.core._IGlobalService;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.io.core.JavaInReader;
import nut.java.portable.lib.common.io.core._ConcreteIORepo;
import nut.java.portable.lib.common.io.core._IIORepo;
import nut.java.portable.lib.common.io.core._IIn;
import nut.java.portable.lib.common.io.core._IOut;
import nut.java.portable.lib.common.io.core._IPathContext;
import nut.java.portable.lib.common.io.filesystem.BasicFileSystem;
import nut.java.portable.lib.common.io.filesystem.ClassPathFileSystem;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.io.resource.core._ConcreteResourceRepo;
import nut.java.portable.lib.common.io.resource.core._IResourceRepo;
import nut.java.portable.lib.common.io.resource.handler._HandlerResource;
import nut.java.portable.lib.common.io.terminal.Terminal;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.lite.core._L_IBooleanService;
import nut.java.portable.lib.common.lite.core._L_IByteService;
import nut.java.portable.lib.common.lite.core._L_ICharacterService;
import nut.java.portable.lib.common.lite.core._L_IDoubleService;
import nut.java.portable.lib.common.lite.core._L_IExceptionFactory;
import nut.java.portable.lib.common.lite.core._L_IFloatService;
import nut.java.portable.lib.common.lite.core._L_IIntegerService;
import nut.java.portable.lib.common.lite.core._L_ILongService;
import nut.java.portable.lib.common.lite.core._L_IObjectService;
import nut.java.portable.lib.common.lite.core._L_IShortService;
import nut.java.portable.lib.common.lite.core._L_IStringFactory;
import nut.java.portable.lib.common.lite.core._L_IStringService;
import nut.java.portable.lib.common.lite.garbage._L_IGarbageCollector;
import nut.java.portable.lib.common.lite.io.core._L_IIORepo;
import nut.java.portable.lib.common.lite.io.core._L_IIn;
import nut.java.portable.lib.common.lite.io.core._L_IOut;
import nut.java.portable.lib.common.lite.io.resource._L_IResourceRepo;
import nut.java.portable.lib.common.lite.lite.core._L_L_IExceptionFactory;
import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.reflect._L_IClazzFactory;
import nut.java.portable.lib.common.lite.serialize._L_ISObjectFactory;
import nut.java.portable.lib.common.lite.thread._L_INutThreadFactory;
import nut.java.portable.lib.common.lite.thread._L_INutThreadService;
import nut.java.portable.lib.common.lite.util.array._L_IArrayService;
import nut.java.portable.lib.common.lite.util.collection._L_ICollectionFactory;
import nut.java.portable.lib.common.lite.util.collection._L_ICollectionService;
import nut.java.portable.lib.common.lite.util.entry._L_IEntryFactory;
import nut.java.portable.lib.common.lite.util.entry._L_IEntryService;
import nut.java.portable.lib.common.lite.util.map._L_IMapFactory;
import nut.java.portable.lib.common.lite.util.map._L_IMapService;
import nut.java.portable.lib.common.lite.util.optional._L_IOptionalFactory;
import nut.java.portable.lib.common.outer.core.BoxedClazzService;
import nut.java.portable.lib.common.outer.core.EnumPool;
import nut.java.portable.lib.common.outer.core._ConcreteBooleanService;
import nut.java.portable.lib.common.outer.core._ConcreteByteService;
import nut.java.portable.lib.common.outer.core._ConcreteCharacterService;
import nut.java.portable.lib.common.outer.core._ConcreteDoubleService;
import nut.java.portable.lib.common.outer.core._ConcreteFloatService;
import nut.java.portable.lib.common.outer.core._ConcreteIntegerService;
import nut.java.portable.lib.common.outer.core._ConcreteLongService;
import nut.java.portable.lib.common.outer.core._ConcreteObjectService;
import nut.java.portable.lib.common.outer.core._ConcreteShortService;
import nut.java.portable.lib.common.outer.core._ConcreteStringFactory;
import nut.java.portable.lib.common.outer.core._ConcreteStringService;
import nut.java.portable.lib.common.outer.exception._ConcreteExceptionFactory;
import nut.java.portable.lib.common.outer.garbage._ConcreteGarbageCollector;
import nut.java.portable.lib.common.outer.library.CommonLibrary;
import nut.java.portable.lib.common.outer.serialize.core._ConcreteSObjectFactory;
import nut.java.portable.lib.common.outer.singleton.SingletonPool;
import nut.java.portable.lib.common.outer.thread._ConcreteNutThreadFactory;
import nut.java.portable.lib.common.outer.thread._ConcreteNutThreadService;
import nut.java.portable.lib.common.outer.util.array._ConcreteArrayFullService;
import nut.java.portable.lib.common.outer.util.array._ConcreteSortFactory;
import nut.java.portable.lib.common.outer.util.collection.APICollectionClazzService;
import nut.java.portable.lib.common.outer.util.collection.CollectionClazzService;
import nut.java.portable.lib.common.outer.util.map.APIMapClazzService;
import nut.java.portable.lib.common.outer.util.map.MapClazzService;
import nut.java.portable.lib.common.outer.util.stream._ConcreteStreamFactory;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect._ConcreteClazzFactory;
import nut.java.portable.lib.common.reflect._IClazzFactory;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.shell.ShellManager;
import nut.java.portable.lib.common.shell.core._IShellService;
import nut.java.portable.lib.common.shell.handler._HandlerShell;
import nut.java.portable.lib.common.thread.core._IForkJoinPool;
import nut.java.portable.lib.common.thread.core._INutThreadFactory;
import nut.java.portable.lib.common.thread.core._INutThreadPool;
import nut.java.portable.lib.common.thread.core._INutThreadService;
import nut.java.portable.lib.common.thread.handler._HandlerNutThread;
import nut.java.portable.lib.common.thread.pool._ConcreteForkJoinPool;
import nut.java.portable.lib.common.util.array.core._IArrayService;
import nut.java.portable.lib.common.util.array.core._ISortFactory;
import nut.java.portable.lib.common.util.collection.core.EmptyDequeue;
import nut.java.portable.lib.common.util.collection.core.EmptyDistinctList;
import nut.java.portable.lib.common.util.collection.core.EmptyList;
import nut.java.portable.lib.common.util.collection.core.EmptyOrderedSet;
import nut.java.portable.lib.common.util.collection.core.EmptyQueue;
import nut.java.portable.lib.common.util.collection.core.EmptySet;
import nut.java.portable.lib.common.util.collection.core.EmptyStack;
import nut.java.portable.lib.common.util.collection.core._ConcreteCollectionFactory;
import nut.java.portable.lib.common.util.collection.core._ConcreteCollectionService;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._ICollectionFactory;
import nut.java.portable.lib.common.util.collection.core._ICollectionService;
import nut.java.portable.lib.common.util.collection.core._IDequeue;
import nut.java.portable.lib.common.util.collection.core._IDistinctList;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.collection.core._IQueue;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.core._IStack;
import nut.java.portable.lib.common.util.entry.core._ConcreteEntryFactory;
import nut.java.portable.lib.common.util.entry.core._ConcreteEntryService;
import nut.java.portable.lib.common.util.entry.core._IEntryFactory;
import nut.java.portable.lib.common.util.entry.core._IEntryService;
import nut.java.portable.lib.common.util.map.core.EmptyMap;
import nut.java.portable.lib.common.util.map.core.EmptyOrderedMap;
import nut.java.portable.lib.common.util.map.core._ConcreteMapFactory;
import nut.java.portable.lib.common.util.map.core._ConcreteMapService;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.core._IMapFactory;
import nut.java.portable.lib.common.util.map.core._IMapService;
import nut.java.portable.lib.common.util.map.core._IOrderedMap;
import nut.java.portable.lib.common.util.optional._ConcreteOptionalFactory;
import nut.java.portable.lib.common.util.optional._IOptionalFactory;
import nut.java.portable.lib.common.util.outer.array._IArrayFullService;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.Library;
import nut.java.portable.reflect.common.Singleton;

/**
 * Main library class for common project, registering the shared services, resources and properties.
 */
@Library
@Singleton
public class JavaPortableLibCommonLibrary extends CommonLibrary {

    /**
     * Self reference object of library class.
     */
    private static JavaPortableLibCommonLibrary instance = null;

    /**
     * Private, so that instance() is the only way to obtain the library object.
     */
    private JavaPortableLibCommonLibrary() {}

    /**
     * Getter for singleton instance object of library.
     *
     * @return The singleton instance object.
     */
    public static JavaPortableLibCommonLibrary instance() {
        // The object is created on the first call and reused afterwards. The field is assigned
        // only here, so unregister() leaves the same object in place for a later register().
        if (instance == null) {
            instance = new JavaPortableLibCommonLibrary();
        }
        return instance;
    }

    @Override
    public void mainChildren(_IList<_ILibrary> list) {
        // This library declares no child libraries of its own; the list is only handed to
        // _Handler.idle.
        _Handler.idle(list);
    }

    @Override
    public void registerStepOneSpecifics() {
        // The class factory is built first and handed to _Odd before any Clazz.ofInstance call, so
        // it is set before every registration that follows.
        _IClazzFactory clazzFactory = new _ConcreteClazzFactory();
        _Odd.instanceFactory(clazzFactory);
        // Each ofInstance call lists every interface an object serves, from the lite _L_ variant
        // up to the full one, and passes one object for all of them; here that object is the class
        // factory built above.
        Clazz.ofInstance(_L_IClazzFactory.class, _IClazzFactory.class, clazzFactory);
        // The exception factory is bound under three interface levels: the double-lite, the lite
        // and the full one.
        Clazz.ofInstance(_L_L_IExceptionFactory.class, _L_IExceptionFactory.class, _IExceptionFactory.class, new _ConcreteExceptionFactory());
        // EnumPool.instance() is called only for its side effect; the returned pool is discarded.
        EnumPool.instance();

        Clazz.ofInstance(_L_IBooleanService.class, _IBooleanService.class, new _ConcreteBooleanService());
        Clazz.ofInstance(_L_IByteService.class, _IByteService.class, new _ConcreteByteService());
        Clazz.ofInstance(_L_ICharacterService.class, _ICharacterService.class, new _ConcreteCharacterService());
        Clazz.ofInstance(_L_IDoubleService.class, _IDoubleService.class, new _ConcreteDoubleService());
        Clazz.ofInstance(_L_IFloatService.class, _IFloatService.class, new _ConcreteFloatService());
        Clazz.ofInstance(_L_IIntegerService.class, _IIntegerService.class, new _ConcreteIntegerService());
        Clazz.ofInstance(_L_ILongService.class, _ILongService.class, new _ConcreteLongService());
        Clazz.ofInstance(_L_IShortService.class, _IShortService.class, new _ConcreteShortService());
        Clazz.ofInstance(_L_IObjectService.class, _IObjectService.class, new _ConcreteObjectService());
        // The string service receives the host's line separator, for example "\n" on Linux or
        // "\r\n" on Windows, rather than a fixed one.
        Clazz.ofInstance(_L_IStringService.class, _IStringService.class, new _ConcreteStringService(System.lineSeparator()));
        Clazz.ofInstance(_L_IStringFactory.class, _IStringFactory.class, new _ConcreteStringFactory());
        Clazz.ofInstance(_L_IGarbageCollector.class, _IGarbageCollector.class, new _ConcreteGarbageCollector());

        Clazz.ofInstance(_L_ICollectionFactory.class, _ICollectionFactory.class, new _ConcreteCollectionFactory());
        Clazz.ofInstance(_L_ICollectionService.class, _ICollectionService.class, new _ConcreteCollectionService());
        Clazz.ofInstance(_L_IMapFactory.class, _IMapFactory.class, new _ConcreteMapFactory());
        Clazz.ofInstance(_L_IMapService.class, _IMapService.class, new _ConcreteMapService());
        Clazz.ofInstance(_L_IEntryFactory.class, _IEntryFactory.class, new _ConcreteEntryFactory());
        Clazz.ofInstance(_L_IEntryService.class, _IEntryService.class, new _ConcreteEntryService());
        // One array service object is registered for three interfaces: the lite array service, the
        // array service and the full array service.
        Clazz.ofInstance(_L_IArrayService.class, _IArrayService.class, _IArrayFullService.class, new _ConcreteArrayFullService());
        // The sort factory here and the stream factory below are each registered under a single
        // interface, with no lite variant.
        Clazz.ofInstance(_ISortFactory.class, new _ConcreteSortFactory());
        Clazz.ofInstance(_L_IOptionalFactory.class, _IOptionalFactory.class, new _ConcreteOptionalFactory());
        Clazz.ofInstance(Stream._IStreamFactory.class, new _ConcreteStreamFactory());

        // ofService takes constructor references instead of objects. Both the library's own
        // _ICollection and _IMap and the java.util Collection and Map types get one, and so do
        // boxed values.
        Clazz.ofService(_ICollection.class, CollectionClazzService::new);
        Clazz.ofService(Collection.class, APICollectionClazzService::new);
        Clazz.ofService(_IMap.class, MapClazzService::new);
        Clazz.ofService(Map.class, APIMapClazzService::new);
        Clazz.ofService(_IBoxed.class, BoxedClazzService::new);

        // Empty collections are bound under the name "empty" for each interface, and every line
        // creates its own object. _ICollection gets a second EmptyList that is separate from the
        // one bound to _IList.
        Clazz.ofInstance("empty", _IList.class, new EmptyList<>());
        Clazz.ofInstance("empty", _IStack.class, new EmptyStack<>());
        Clazz.ofInstance("empty", _IQueue.class, new EmptyQueue<>());
        Clazz.ofInstance("empty", _IDequeue.class, new EmptyDequeue<>());
        Clazz.ofInstance("empty", _IDistinctList.class, new EmptyDistinctList<>());
        Clazz.ofInstance("empty", _ISet.class, new EmptySet<>());
        Clazz.ofInstance("empty", _ICollection.class, new EmptyList<>());
        Clazz.ofInstance("empty", _IOrderedSet.class, new EmptyOrderedSet<>());
        Clazz.ofInstance("empty", _IMap.class, new EmptyMap<>());
        Clazz.ofInstance("empty", _IOrderedMap.class, new EmptyOrderedMap<>());

        // The thread service and thread factory are bound under their lite and full interfaces, in
        // the same pattern as the core services above.
        Clazz.ofInstance(_L_INutThreadService.class, _INutThreadService.class, new _ConcreteNutThreadService());
        Clazz.ofInstance(_L_INutThreadFactory.class, _INutThreadFactory.class, new _ConcreteNutThreadFactory());
        // The serialize-object factory is registered on this line, before
        // _HandlerSObject.factory() is first called on the next one.
        Clazz.ofInstance(_L_ISObjectFactory.class, _ISObjectFactory.class, new _ConcreteSObjectFactory());
        // The global service's tree starts as a new YAML root that already has an object put into
        // it, so _ConcreteGlobalService has a child object to read from before its first write.
        Clazz.ofInstance(_IGlobalService.class, new _ConcreteGlobalService(_HandlerSObject.factory().newYamlRoot().putObject(true)));
        // Output goes to the Terminal singleton, and input is a reader over System.in; both are
        // bound under their lite and full interfaces.
        Clazz.ofInstance(_L_IOut.class, _IOut.class, Terminal.instance());
        Clazz.ofInstance(_L_IIn.class, _IIn.class, new JavaInReader(System.in));

        // Resources are read through the main class-path file system, while general I/O goes
        // through a basic file system.
        Clazz.ofInstance(_L_IResourceRepo.class, _IResourceRepo.class, new _ConcreteResourceRepo(ClassPathFileSystem.MAIN));
        Clazz.ofInstance(_L_IIORepo.class, _IIORepo.class, new _ConcreteIORepo(new BasicFileSystem()));
        // The path context is whatever _HandlerIO.repo() returns, read right after the I/O
        // repository on the line above is registered. Path.of looks this context up by
        // _IPathContext.class to pick its separator.
        Clazz.ofInstance(_IPathContext.class, _HandlerIO.repo());
        // loadGlobalProperties checks the shell service for null before using it, so a missing
        // service only skips the shell's properties.
        Clazz.ofInstance(_IShellService.class, ShellManager.instance().findService());
    }

    @Override
    public void loadGlobalProperties() {
        // When the shell yields properties, they are merged into the global service registered in
        // step one. mergeProperties keeps the existing values of names marked
        // @GlobalPropertyOverride(false).
        if (_HandlerShell.service() != null) {
            _HandlerShell.service().loadGlobalProperties().ifPresent(_HandlerGlobal.service()::mergeProperties);
        }
    }

    @Override
    public void registerStepFourSpecifics() {
        // The default pool is bound by interface alone, and the shell pool is bound under the
        // _INutThreadPool.SHELL name. They are separate objects, and the second is built with a
        // true flag.
        Clazz.ofInstance(_IForkJoinPool.class, new _ConcreteForkJoinPool());
        Clazz.ofInstance(_INutThreadPool.SHELL, _INutThreadPool.class, new _ConcreteForkJoinPool(true));
        // The singleton pool is registered only after both pools are bound.
        SingletonPool.instance().register();
    }

    @Override
    public void unregisterStepThreeSpecifics() {
        // Both pools found through _HandlerNutThread are shut down, shell pool first, before the
        // singleton pool is unregistered.
        _HandlerNutThread.shellPool().shutdown();
        _HandlerNutThread.commonForkJoinPool().shutdown();
        SingletonPool.instance().unregister();
    }

    @Override
    public void unloadResources() {
        // Resource unloading is handed entirely to _HandlerResource.
        _HandlerResource.unloadResources();
    }

    @Override
    public void unloadProperties() {
        // Property unloading is likewise handed to _HandlerResource.
        _HandlerResource.unloadProperties();
    }
}
