/*
 * Declares array helpers: growing and shrinking object arrays, raw copying, byte-array equality,
 * hashing and hex text, element search, and conversion between boxed and unboxed arrays. The
 * conversions cover both the JDK wrapper types and _IBoxed wrappers, which take caller-supplied
 * boxing and allocation functions.
 */
package nut.java.portable.lib.common.lite.util.array;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;

public interface _L_IArrayService extends _L_I {

    <T> T[] extendWith(T[] arr, T[] arr2);

    <T> T[] shrinkBy(T[] arr, T[] arr2);


    /**
     * Both arrays are typed Object, so primitive and reference arrays alike can be passed, and the
     * compiler does not check that either argument is an array.
     */
    void copy(Object arr, int i, Object arr2, int i2, int count);


    boolean equals(byte[] data, byte[] data1);

    int hashCode(byte[] data);


    boolean contains(char[] arr, char c);

    <T> boolean contains(T[] arr, T t);


    int indexOf(char[] data, char c);

    <T> int indexOf(T[] arr, T t);


    int recomputeThreshold(int needMore, int capacity);


    <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(TBox[] arr);

    <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(TBox[] arr, _IIntFunction<TContent[]> allocator);

    <TContent, TBox extends _IBoxed<TContent>> TBox[] box(TContent[] arr, _IFunction<TContent, TBox> boxer, _IIntFunction<TBox[]> arrayAllocator);


    /**
     * JDK wrappers such as Character and Integer cannot implement _IBoxed, so a wrapper array
     * argument resolves to these primitive overloads, not to the generic unbox.
     */
    char[] unbox(Character[] arr);

    int[] unbox(Integer[] arr);

    long[] unbox(Long[] arr);

    boolean[] unbox(Boolean[] arr);

    byte[] unbox(Byte[] arr);

    double[] unbox(Double[] arr);

    float[] unbox(Float[] arr);

    short[] unbox(Short[] arr);


    Character[] box(char[] data);

    Integer[] box(int[] data);

    Long[] box(long[] data);

    Boolean[] box(boolean[] data);

    Byte[] box(byte[] data);

    Double[] box(double[] data);

    Float[] box(float[] data);

    Short[] box(short[] data);

    String toHexString(byte[] data);

}
