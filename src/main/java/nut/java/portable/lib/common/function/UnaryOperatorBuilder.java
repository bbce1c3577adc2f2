/*
 * Specializes FunctionBuilder to functions from T to T so the builder is itself an
 * _IUnaryOperator; identity builds a pass-through that runs a side effect, and build adapts the
 * wrapped function.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IUnaryOperator;

public class UnaryOperatorBuilder<
        T>
        extends FunctionBuilder<T, T>
        implements _IUnaryOperator<T>
{

    //public methods

    public UnaryOperatorBuilder(_IFunction<T, T> internalFunction)
    {
        super(internalFunction);
    }


    public static<T> UnaryOperatorBuilder<T> identity(_IConsumer<T> action)
    {
        // The action sees each input, which is then returned unchanged, so the next operator
        // receives the same object.
        return new UnaryOperatorBuilder<>(from -> {
            action.perform(from);
            return from;
        });
    }


    @Override
    public _IUnaryOperator<T> build()
    {
        // The method reference creates a new _IUnaryOperator on each call, delegating to the
        // wrapped function, which is typed only as _IFunction.
        return internalFunction::exec;
    }


}
