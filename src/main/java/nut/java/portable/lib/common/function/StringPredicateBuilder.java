/*
 * Static factories build String predicates by passing the tested string first and the captured
 * argument second to _HandlerString helpers. Combinators inherited from PredicateBuilder return a
 * plain PredicateBuilder<String>, not this subclass.
 */
package nut.java.portable.lib.common.function;

import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;

public class StringPredicateBuilder
        extends PredicateBuilder<String>
{

    //public methods

    public StringPredicateBuilder(_IPredicate<String> internalPredicate)
    {
        super(internalPredicate);
    }


    public static StringPredicateBuilder contains(String contains)
    {
        // The argument is captured when the factory runs and reused for every string tested.
        return new StringPredicateBuilder(target -> _HandlerString.contains(target, contains));
    }


    public static StringPredicateBuilder startsWith(String prefix)
    {
        return new StringPredicateBuilder(target -> _HandlerString.startsWith(target, prefix));
    }


    public static StringPredicateBuilder startsWithNut()
    {
        return startsWith("nut.");
    }


    public static StringPredicateBuilder endsWith(String suffix)
    {
        return new StringPredicateBuilder(target -> _HandlerString.endsWith(target, suffix));
    }

}
