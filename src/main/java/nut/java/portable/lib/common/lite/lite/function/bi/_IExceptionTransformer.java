package nut.java.portable.lib.common.lite.lite.function.bi;

import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;

/**
 * A transformer interface that allows the modification of custom exception flows.
 * This functional interface extends {@link _IBiFunction} and maps an {@link Exception}
 * together with a {@link NutException} to a resulting {@link NutException}.
 **/
@FunctionalInterface
public interface _IExceptionTransformer extends _IFunctional, _IBiFunction<Exception, NutException, NutException> {
}
