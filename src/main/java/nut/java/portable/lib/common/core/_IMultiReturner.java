/*
 * Default helpers take several arguments and return the one at a chosen position. Java evaluates
 * arguments left to right, so a caller can run side-effecting expressions in order within one
 * expression and keep just one result. Every other argument is evaluated and then discarded.
 */
package nut.java.portable.lib.common.core;

public interface _IMultiReturner extends _I {
    // ********************************** first *********************************

    default <T, A> T returnFirst(T t, A a){
        return t;
    }

    default <T, A, B> T returnFirst(T t, A a, B b){
        return t;
    }

    default <T, A, B, C> T returnFirst(T t, A a, B b, C c){
        return t;
    }

    // ********************************** second *********************************

    default <T, A> A returnSecond(T t, A a){
        return a;
    }

    default <T, A, B> A returnSecond(T t, A a, B b){
        return a;
    }

    default <T, A, B, C> A returnSecond(T t, A a, B b, C c){
        return a;
    }

    // ********************************** third *********************************

    default <T, A, B> B returnThird(T t, A a, B b){
        return b;
    }

    default <T, A, B, C> B returnThird(T t, A a, B b, C c){
        return b;
    }

    // ********************************** fourth *********************************

    default <T, A, B, C> C returnFourth(T t, A a, B b, C c){
        return c;
    }

    // ********************************** nth *********************************

    default Object returnNth(int index, Object... values){
        // index is zero-based, so returnNth(1, "a", "b") gives "b". An index outside 0..length-1
        // throws ArrayIndexOutOfBoundsException, and primitive arguments come back boxed.
        return values[index];
    }
}
