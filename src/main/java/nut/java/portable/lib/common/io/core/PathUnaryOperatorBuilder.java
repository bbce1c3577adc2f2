/*
 * Builds operators that map one Path to another. toAbsolute takes a resolver and checks it for
 * null when the operator is built, not when it runs. On each call, the operator fetches the shared
 * _IPathContext and tests the path's string form: an absolute path comes back as the same object,
 * and any other path is replaced by whatever the resolver returns for that string.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.function.UnaryOperatorBuilder;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IUnaryOperator;

public class PathUnaryOperatorBuilder
        extends UnaryOperatorBuilder<Path>
{

    //public methods

    public PathUnaryOperatorBuilder(_IUnaryOperator<Path> internalUnaryOperator)
    {
        super(internalUnaryOperator);
    }



    /**
     * keeps absolute paths (as told by the shared {@link _IPathContext}), resolves relative ones with <code>resolver</code>
     */
    public static PathUnaryOperatorBuilder toAbsolute(_IFunction<String, Path> resolver)
    {
        _HandlerObject.requireNonNull(resolver);
        // The context lookup sits inside the lambda, so each application uses the shared instance
        // current at that moment.
        return new PathUnaryOperatorBuilder(path -> _Handler.instanceFactory().sharedInstance(_IPathContext.class).isAbsolutePath(path.toString())
                ? path
                : resolver.exec(path.toString()));
    }


}
