/*
 * Static factories build String-to-String operators from _HandlerString helpers. Each factory
 * captures its arguments once and applies them to every operand. The results are
 * UnaryOperatorBuilder instances, so they keep that class's build and operator behaviour.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IUnaryOperator;

public class StringUnaryOperatorBuilder
        extends UnaryOperatorBuilder<String>
{

    //public methods

    public StringUnaryOperatorBuilder(_IUnaryOperator<String> internalUnaryOperator)
    {
        super(internalUnaryOperator);
    }



    public static StringUnaryOperatorBuilder suffix(String suffix)
    {
        // The operand goes first and the captured suffix second in the concat call; prefix below
        // swaps that order.
        return new StringUnaryOperatorBuilder(target -> _HandlerString.concat(target, suffix));
    }


    public static StringUnaryOperatorBuilder prefix(String prefix)
    {
        return new StringUnaryOperatorBuilder(target -> _HandlerString.concat(prefix, target));
    }


    public static StringUnaryOperatorBuilder substring(int start)
    {
        // start, and end in the overload below, are fixed at creation and applied to each string
        // the operator receives.
        return new StringUnaryOperatorBuilder(string -> _HandlerString.substring(string, start));
    }



    public static StringUnaryOperatorBuilder substring(int start, int end)
    {
        return new StringUnaryOperatorBuilder(string -> _HandlerString.substring(string, start, end));
    }



    public static StringUnaryOperatorBuilder format(Object...args)
    {
        // The operand is the first argument to format, and args are fixed when the builder is
        // created.
        return new StringUnaryOperatorBuilder(target -> _HandlerString.format(target, args));
    }


}
