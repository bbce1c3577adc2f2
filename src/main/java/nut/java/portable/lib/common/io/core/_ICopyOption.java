/*
 * Wraps a java.nio.file CopyOption as the option type that move and copy accept.
 */
package nut.java.portable.lib.common.io.core;

import java.nio.file.CopyOption;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public interface _ICopyOption extends _IBoxed<CopyOption> {
}
