/*
 * Supplies default behavior for a library that registers in six ordered steps and unregisters in
 * six steps run backwards. LibraryPool records each library's current step. Every step method runs
 * only when that record holds the step before it, then advances it, so a repeated call does
 * nothing and a skipped one blocks the rest. Each step first recurses into the children, so they
 * finish a step before their parent. register and unregister also switch the shared Clazz pool
 * state between steps, and most hooks are idle defaults for implementers to override.
 */
package nut.java.portable.lib.common.outer.library;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.handler._HandlerErr;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.io.handler._HandlerOut;
import nut.java.portable.lib.common.io.resource.handler._HandlerResource;
import nut.java.portable.lib.common.library.LibraryPool;
import nut.java.portable.lib.common.library.Registration;
import nut.java.portable.lib.common.library.Step;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.collection.core.ArrayList;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public interface _IDefaultLibrary extends _ILibrary {

    @Override
    default State getState() {
        // State lives in the Clazz pool, so it is shared by every library rather than held per
        // instance.
        return Clazz.pool().getState();
    }

    @Override
    default _ILibrary getRoot() {
        // The root is whatever _ILibrary instance setRoot last stored in Clazz's shared instances.
        return (_ILibrary) Clazz.of(_ILibrary.class).sharedInstance();
    }

    @Override
    default void setState(State state) {
        Clazz.pool().setState(state);
    }

    @Override
    default void setRoot(_ILibrary root) {
        Clazz.ofInstance(_ILibrary.class, root);
    }

    default void loadJavaProperties() {
        _Handler.idle();
    }

    default void registerPhase() {
        // Registers this library class's phase in the shared PhasePool under the current mode;
        // step six calls it.
        Registration.PhasePool.instance().registerPhase(libraryClass(), mode());
    }

    default void unregisterPhase() {
        Registration.PhasePool.instance().unregisterPhase(libraryClass(), mode());
    }

    default void loadResources() {
        _HandlerResource.loadResources(this);
    }

    default void loadProperties() {
        _HandlerResource.loadProperties(this);
    }

    default void loadReflection() {
        _HandlerResource.loadReflection(this);
    }

    default void unloadResources() {
        _Handler.idle();
    }

    default void unloadProperties() {
        _Handler.idle();
    }

    default void registerStepOneSpecifics() {
        _Handler.idle();
    }

    default void registerStepTwoSpecifics() {
        _Handler.idle();
    }

    default void loadGlobalProperties() {
        _Handler.idle();
    }

    default void registerStepThreeSpecifics() {
        _Handler.idle();
    }

    default void registerStepFourSpecifics() {
        _Handler.idle();
    }

    default void registerStepFiveSpecifics() {
        _Handler.idle();
    }

    default void registerStepSixSpecifics() {
        _Handler.idle();
    }

    default void unregisterStepOneSpecifics() {
        _Handler.idle();
    }

    default void unregisterStepTwoSpecifics() {
        _Handler.idle();
    }

    default void unregisterStepThreeSpecifics() {
        _Handler.idle();
    }

    default void unregisterStepFourSpecifics() {
        _Handler.idle();
    }

    default void unregisterStepFiveSpecifics() {
        _Handler.idle();
    }

    default void unregisterStepSixSpecifics() {
        _Handler.idle();
    }

    default void loadApiReflection() {
        _Handler.idle();
    }

    default String nonExecutableMessage() {
        return _HandlerString.format("%s is not a executable", appName());
    }

    default _IConsumer<String[]> mainConsumer() {
        // By default a library is not executable: run catches this exception and writes its stack
        // trace.
        throw new NutUnsupportedOperationException(nonExecutableMessage(), null);
    }

    @Override
    default void run(final String[] args) {
        // Registration happens before the args are handed on, so the main consumer runs with all
        // steps done.
        register();
        try {
            _HandlerOut.args(args);
            mainConsumer().perform(args);
        } catch (Throwable e) {
            // Every Throwable from the consumer is caught and printed to the error handler, so
            // unregister below still runs after a failure.
            _HandlerErr.write(_HandlerException.toStackTrace(e));
        }
        unregister();
    }

    @Override
    default void register() {
        registerStepOne();
        // The library being registered becomes the shared root once step one has finished for it
        // and its children.
        setRoot(this);
        registerStepTwo();
        // TOLERANT covers app name, version, step three and the global properties; MUTABLE covers
        // step four; TOLERANT covers step five; IMMUTABLE covers step six.
        setState(State.TOLERANT);
        registerAppName();
        registerAppVersion();
        registerStepThree();
        registerGlobalProperties();
        setState(State.MUTABLE);
        registerStepFour();
        setState(State.TOLERANT);
        registerStepFive();
        setState(State.IMMUTABLE);
        registerStepSix();
    }

    @Override
    default void unregister() {
        unregisterStepOne();
        // Undoes the IMMUTABLE state that register ends with, before the remaining teardown steps
        // run.
        setState(State.MUTABLE);
        unregisterStepTwo();
        unregisterStepThree();
        unregisterStepFour();
        unregisterStepFive();
        unregisterStepSix();
    }

    @Override
    default void registerStepOne() {
        // A library missing from the pool counts as ZERO, so only a fresh library passes this
        // check; afterwards it holds ONE.
        if (LibraryPool.instance().findOrDefault(this, Step.ZERO) == Step.ZERO) {
            // Children complete the step before this library's own hook runs, giving depth-first
            // order.
            children().forEachNut(_ILibrary::registerStepOne);
            registerStepOneSpecifics();
            LibraryPool.instance().put(this, Step.ONE);
        }
    }

    @Override
    default void registerStepTwo() {
        if (LibraryPool.instance().findOrDefault(this, Step.ONE) == Step.ONE) {
            children().forEachNut(_ILibrary::registerStepTwo);
            // Each entry pairs an unload action with a load action under the current mode; the
            // last three have no unload.
            phase().register(this.mode(), this::unloadResources, this::loadResources);
            phase().register(this.mode(), this::unloadProperties, this::loadProperties);
            phase().register(this.mode(), _Odd::idle, this::loadJavaProperties);
            phase().register(this.mode(), _Odd::idle, this::loadReflection);
            phase().register(this.mode(), _Odd::idle, this::loadApiReflection);
            registerStepTwoSpecifics();
            LibraryPool.instance().put(this, Step.TWO);
        }
    }

    @Override
    default void registerAppName() {
        _HandlerGlobal.service().putProperty(APP_NAME, appName());
    }

    @Override
    default void registerAppVersion() {
        _HandlerGlobal.service().putProperty(APP_VERSION, appVersion());
    }

    @Override
    default void registerStepThree() {
        if (LibraryPool.instance().findOrDefault(this, Step.TWO) == Step.TWO) {
            children().forEachNut(_ILibrary::registerStepThree);
            loadGlobalProperties();
            registerStepThreeSpecifics();
            LibraryPool.instance().put(this, Step.THREE);
        }
    }

    @Override
    default void registerGlobalProperties() {
        // Only libraries whose ioGlobalProperties is true touch the global properties file.
        if (ioGlobalProperties()) {
            // Writing first when the file is absent gives the load below something to read; the
            // merged values are saved back afterwards.
            _HandlerIO.repo().saveGlobalPropertiesIfNotExists();
            _HandlerIO.repo().loadGlobalProperties()
                .ifPresent(_HandlerGlobal.service()::mergeProperties);
            _HandlerIO.repo().saveGlobalProperties();
        }
    }

    @Override
    default void registerStepFour() {
        if (LibraryPool.instance().findOrDefault(this, Step.THREE) == Step.THREE) {
            children().forEachNut(_ILibrary::registerStepFour);
            registerStepFourSpecifics();
            LibraryPool.instance().put(this, Step.FOUR);
        }
    }

    @Override
    default void registerStepFive() {
        if (LibraryPool.instance().findOrDefault(this, Step.FOUR) == Step.FOUR) {
            children().forEachNut(_ILibrary::registerStepFive);
            registerStepFiveSpecifics();
            LibraryPool.instance().put(this, Step.FIVE);
        }
    }

    @Override
    default void registerStepSix() {
        if (LibraryPool.instance().findOrDefault(this, Step.FIVE) == Step.FIVE) {
            children().forEachNut(_ILibrary::registerStepSix);
            registerStepSixSpecifics();
            // The phase is registered only after step six's hooks, once the library is fully set
            // up.
            registerPhase();
            LibraryPool.instance().put(this, Step.SIX);
        }
    }

    @Override
    default void unregisterStepOne() {
        // Unregistration starts only from SIX and steps the record down one per step, from FIVE at
        // this step to removal at step six.
        if (LibraryPool.instance().findOrDefault(this, Step.SIX) == Step.SIX) {
            // Children are torn down in reverse order and before this library, mirroring
            // registration.
            reverseChildren().forEachNut(_ILibrary::unregisterStepOne);
            unregisterStepOneSpecifics();
            LibraryPool.instance().put(this, Step.FIVE);
        }
    }

    @Override
    default void unregisterStepTwo() {
        if (LibraryPool.instance().findOrDefault(this, Step.FIVE) == Step.FIVE) {
            reverseChildren().forEachNut(_ILibrary::unregisterStepTwo);
            unregisterStepTwoSpecifics();
            LibraryPool.instance().put(this, Step.FOUR);
        }
    }

    @Override
    default void unregisterStepThree() {
        if (LibraryPool.instance().findOrDefault(this, Step.FOUR) == Step.FOUR) {
            reverseChildren().forEachNut(_ILibrary::unregisterStepThree);
            unregisterStepThreeSpecifics();
            LibraryPool.instance().put(this, Step.THREE);
        }
    }

    @Override
    default void unregisterStepFour() {
        if (LibraryPool.instance().findOrDefault(this, Step.THREE) == Step.THREE) {
            reverseChildren().forEachNut(_ILibrary::unregisterStepFour);
            unregisterStepFourSpecifics();
            // Removes the properties and resources phase entries by their unload actions.
            this.phase().unregister(this::unloadProperties);
            this.phase().unregister(this::unloadResources);
            LibraryPool.instance().put(this, Step.TWO);
        }
    }

    @Override
    default void unregisterStepFive() {
        if (LibraryPool.instance().findOrDefault(this, Step.TWO) == Step.TWO) {
            reverseChildren().forEachNut(_ILibrary::unregisterStepFive);
            unregisterStepFiveSpecifics();
            LibraryPool.instance().put(this, Step.ONE);
        }
    }

    @Override
    default void unregisterStepSix() {
        if (LibraryPool.instance().findOrDefault(this, Step.ONE) == Step.ONE) {
            reverseChildren().forEachNut(_ILibrary::unregisterStepSix);
            unregisterStepSixSpecifics();
            unregisterPhase();
            // Dropping the pool entry returns the library to the absent state, which
            // registerStepOne treats as ZERO, so it can be registered again.
            LibraryPool.instance().remove(this);
        }
    }

    @Override
    default String appName() {
        // Looks up <libraryName>.app.name, e.g. foo.bar.app.name for library foo.bar.
        return _HandlerResource.findProperty(_HandlerString.format("%s.app.name", libraryName()));
    }

    @Override
    default String appVersion() {
        return _HandlerResource.findProperty(_HandlerString.format("%s.app.version", libraryName()));
    }

    @Override
    default Clazz<?> libraryClass() {
        return Clazz.from(this);
    }

    @Override
    default String libraryName() {
        // The name is the package name with .admin removed: package foo.bar.admin gives foo.bar.
        return _HandlerString.replace(libraryClass().packageName(), ".admin", "");
    }

    @Override
    default _IList<_ILibrary> children() {
        _IList<_ILibrary> list;
        // A new list is built on each call: mainChildren fills it, then testChildren appends,
        // which by default adds nothing.
        mainChildren(list = new ArrayList<>());
        testChildren(list);
        return list;
    }

    @Override
    default _IList<_ILibrary> reverseChildren() {
        // Rebuilds the children list and reverses it, for teardown order.
        return _HandlerCollection.reverse(children());
    }

    @Override
    default Registration.Phase phase() {
        // Phases are looked up per library class in the shared PhasePool.
        return Registration.PhasePool.instance().computePhase(libraryClass());
    }

    @Override
    default Registration.Mode mode() {
        // The mode is computed by LibraryPool with no per-library input.
        return LibraryPool.instance().computeRegistrationMode();
    }

    @Override
    default void testChildren(_IList<_ILibrary> list) {
        _Handler.idle();
    }

}
