/*
 * Contract for a library that sits in a tree with a root and children, carries a State, and has
 * numbered register and unregister steps that match Step ONE to SIX. Its phase and mode link it to
 * Registration. Its APP_NAME and APP_VERSION metadata name the global properties that LibraryPool
 * reads.
 */
package nut.java.portable.lib.common.library;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._IRegisterAble;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.reflect.common.AccessPoint;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;

public interface _ILibrary extends _IRegisterAble {

  /**
   * LibraryPool.appName looks up this key and throws when it has no value.
   */
  @GlobalPropertyOverride(false)
  @GlobalPropertyDescription("Define app name - should be identical with project name. This property should be set for each project separately.")
  GlobalPropertyMetadata<String> APP_NAME = GlobalPropertyMetadata.of(String.class, "nut.java.portable.lib.common.app.name");

  /**
   * LibraryPool.appVersion reads this key the same way and also throws when it is unset.
   */
  @GlobalPropertyOverride(false)
  @GlobalPropertyDescription("Define app version - should be identical with project version. This property should be set for each project separately.")
  GlobalPropertyMetadata<String> APP_VERSION = GlobalPropertyMetadata.of(String.class, "nut.java.portable.lib.common.app.version");

  @AccessPoint
  State getState();

  @AccessPoint
  _ILibrary getRoot();

  @AccessPoint
  void setState(State state);

  @AccessPoint
  void setRoot(_ILibrary library);

  @AccessPoint
  Clazz<?> libraryClass();

  String libraryName();

  String appName();

  String appVersion();

  /**
   * phase and mode return the same types that Phase.register and PhasePool work with.
   */
  @AccessPoint
  Registration.Phase phase();

  @AccessPoint
  Registration.Mode mode();

  @AccessPoint
  void run(String[] args);

  void mainChildren(_IList<_ILibrary> libraries);

  @AccessPoint
  void testChildren(_IList<_ILibrary> libraries);

  void registerStepOne();

  void registerStepTwo();

  @AccessPoint
  void registerAppName();

  @AccessPoint
  void registerAppVersion();

  @AccessPoint
  void registerGlobalProperties();

  void registerStepThree();

  void registerStepFour();

  void registerStepFive();

  void registerStepSix();

  void unregisterStepOne();

  void unregisterStepTwo();

  void unregisterStepThree();

  void unregisterStepFour();

  void unregisterStepFive();

  void unregisterStepSix();

  @AccessPoint
  _IList<_ILibrary> children();

  @AccessPoint
  _IList<_ILibrary> reverseChildren();

  /**
   * Implementations that do not override this report false.
   */
  default boolean ioGlobalProperties() {
    return false;
  }
}
