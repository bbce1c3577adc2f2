/*
 * Array utilities: merging and removing elements, copying, searching, hashing, hex formatting, and
 * boxing and unboxing between wrapper arrays, primitive arrays and collections of _IBoxed values.
 * The object-array merge and removal methods, and the _IBoxed conversions, go through the
 * library's Stream, and every one of them drops null elements from its result. The primitive box
 * and unbox methods copy element by element and keep the length of the input. The generic unbox
 * overloads without a generator work out the content type by reflection and then pass control to
 * the overloads that take a generator.
 */
package nut.java.portable.lib.common.outer.util.array;

import java.util.Arrays;

import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.CombinedType;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.outer.array._IArrayFullService;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class _ConcreteArrayFullService extends _Object implements _IArrayFullService {
    @Override
    public <T> T[] extendWith(T[] array, T[] extras) {
        // The result holds the elements of array and then of extras, with nulls dropped and
        // duplicates by equality kept only at their first occurrence. It can therefore be shorter
        // than the two inputs together.
        return Stream.concat(Stream.of(array), Stream.of(extras))
                .filterNonNull()
                .distinct()
                .toArray(Clazz.newArrayIntFunction(array));
    }

    @Override
    public <T> T[] shrinkBy(T[] array, T[] removals) {
        // Building a hash set once makes each removal check a lookup rather than a scan of
        // removals.
        _ISet<T> removalSet = _HandlerCollection.factory().hashSetOf(removals);

        // Nulls and duplicates in array are dropped as well, so the result can shrink even when
        // nothing matches removals.
        return Stream.of(array)
                .filterNonNull()
                .filterNot(removalSet::contains)
                .distinct()
                .toArray(Clazz.newArrayIntFunction(array));
    }

    @Override
    public void copy(Object src, int srcPos, Object dest, int destPos, int length) {
        // With a length of zero, System.arraycopy is not called at all, so null arrays or bad
        // positions raise no exception in that case.
        if (length == 0) return;
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    @Override
    public boolean equals(byte[] a, byte[] b) {
        // Arrays.equals treats two null arrays as equal, and a null and a non-null array as
        // unequal.
        return Arrays.equals(a, b);
    }

    @Override
    public int hashCode(byte[] a) {
        // Arrays.hashCode returns 0 for a null array.
        return Arrays.hashCode(a);
    }

    @Override
    public int indexOf(char[] array, char element) {
        // A null array goes to requireNonNull before the scan. The method returns the first
        // matching index, or -1 when nothing matches.
        _HandlerObject.requireNonNull(array);
        for(int i = 0; i < _HandlerArray.length(array); i++) {
            if (array[i] == element) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public <T> int indexOf(T[] array, T element) {
        _HandlerObject.requireNonNull(array);
        for(int i = 0; i < _HandlerArray.length(array); i++) {
            // Matching uses _HandlerObject.equals instead of ==, so elements are compared by
            // value. The first match wins when duplicates exist.
            if (_HandlerObject.equals(array[i], element)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(_ICollection<TBox> list) {
        // Resolves the element type the runtime class of list gives to _ICollection. For example,
        // a list of some box type resolves to that box type.
        CombinedType boxType = (CombinedType) Clazz.of(_ICollection.class).sharedService()
                .typeArguments(Clazz._IService.Parameters.ofCombinedType(new CombinedType(Clazz.from(list)))).first();

        // Then resolves the type that the box type gives to _IBoxed. Its generic class builds the
        // result array, so the returned array has that content type.
        var contentType = (CombinedType) Clazz.of(_IBoxed.class).sharedService()
                .typeArguments(Clazz._IService.Parameters.ofCombinedType(boxType)).first();
        return unbox(list, contentType.<TContent>toGenericClass()::newArray);
    }

    @Override
    public <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(_ICollection<TBox> list, _IIntFunction<TContent[]> generator) {
        // Nulls are dropped after unboxing, so boxes holding null shorten the result, and the
        // generator is asked for the reduced size.
        return list
                .stream()
                .map(_IBoxed::unbox)
                .filterNonNull()
                .toArray(generator);
    }

    @Override
    public <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(TBox[] array) {
        // Same resolution as the collection overload, but it starts from the array's component
        // type instead of a collection's type argument.
        var contentType = (CombinedType) Clazz.of(_IBoxed.class).sharedService()
                .typeArguments(Clazz._IService.Parameters.ofCombinedType(new CombinedType(Clazz.from(array).componentType()))).first();
        return unbox(array, contentType.<TContent>toGenericClass()::newArray);
    }

    @Override
    public <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(TBox[] array, _IIntFunction<TContent[]> generator) {
        return Stream.of(array)
                .map(_IBoxed::unbox)
                .filterNonNull()
                .toArray(generator);
    }

    @Override
    public <TContent, TBox extends _IBoxed<TContent>> TBox[] box(
            TContent[] array, _IFunction<TContent, TBox> mapper, _IIntFunction<TBox[]> generator) {
        // The mapper's null results are dropped, so the result can be shorter than array.
        return Stream.of(array)
                .map(mapper)
                .filterNonNull()
                .toArray(generator);
    }

    @Override
    public char[] unbox(Character[] array) {
        // Assigning each wrapper to a primitive slot auto-unboxes it, so a null element throws
        // NullPointerException part way through. The same holds for each primitive unbox below.
        char[] unboxed = new char[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            unboxed[i] = array[i];
        }
        return unboxed;
    }

    @Override
    public int[] unbox(Integer[] array) {
        int[] unboxed = new int[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            unboxed[i] = array[i];
        }
        return unboxed;
    }

    @Override
    public long[] unbox(Long[] array) {
        long[] unboxed = new long[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            unboxed[i] = array[i];
        }
        return unboxed;
    }

    @Override
    public boolean[] unbox(Boolean[] array) {
        boolean[] unboxed = new boolean[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            unboxed[i] = array[i];
        }
        return unboxed;
    }

    @Override
    public byte[] unbox(Byte[] array) {
        byte[] unboxed = new byte[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            unboxed[i] = array[i];
        }
        return unboxed;
    }

    @Override
    public double[] unbox(Double[] array) {
        double[] unboxed = new double[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            unboxed[i] = array[i];
        }
        return unboxed;
    }

    @Override
    public float[] unbox(Float[] array) {
        float[] unboxed = new float[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            unboxed[i] = array[i];
        }
        return unboxed;
    }

    @Override
    public short[] unbox(Short[] array) {
        short[] unboxed = new short[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            unboxed[i] = array[i];
        }
        return unboxed;
    }

    @Override
    public Character[] box(char[] array) {
        // The result always has the same length as the input, with each value autoboxed. The same
        // holds for each primitive box below.
        Character[] boxed = new Character[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    @Override
    public Integer[] box(int[] array) {
        Integer[] boxed = new Integer[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    @Override
    public Long[] box(long[] array) {
        Long[] boxed = new Long[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    @Override
    public Boolean[] box(boolean[] array) {
        Boolean[] boxed = new Boolean[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    @Override
    public Byte[] box(byte[] array) {
        Byte[] boxed = new Byte[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    @Override
    public Double[] box(double[] array) {
        Double[] boxed = new Double[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    @Override
    public Float[] box(float[] array) {
        Float[] boxed = new Float[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    @Override
    public Short[] box(short[] array) {
        Short[] boxed = new Short[_HandlerObject.requireNonNull(array).length];
        for(int i =  0; i < _HandlerArray.length(array); i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }

    @Override
    public String toHexString(byte[] array) {
        String delimiter = "";
        _IStringManager manager = _HandlerString.factory().newCharArrayStringManager();
        for (byte item: _HandlerObject.requireNonNull(array)) {
            // Each byte is written as two uppercase hex digits. A negative byte is shown as its
            // unsigned value, so -1 becomes FF. A single space separates bytes, with none before
            // the first or after the last, so {10, -1} gives "0A FF".
            manager.append(delimiter + _HandlerString.format("%02X", item));
            delimiter = " ";
        }
        return manager.toString();
    }

    @Override
    public int recomputeThreshold(int threshold, int newSize) {
        int dividend = newSize / threshold;
        // A partial leftover block adds one doubling. For 40/16 the quotient is 2 and the
        // remainder 8, so the result goes from 32 to 64.
        int remainder = newSize % threshold > 0 ? 1 : 0;
        // A quotient that is not a power of two, such as 3, also needs one more doubling. Taking
        // the max below makes sure this and the remainder together add only one.
        int bitCount = _HandlerInteger.bitCount(dividend) > 1 ? 1 : 0;
        int highestOneBit = _HandlerInteger.highestOneBit(dividend);
        // The position of the quotient's highest bit is log2 of its largest power of two not above
        // it. For a quotient of 3 the highest bit is 2, so this is 1.
        int numberOfTrailingZeros = _HandlerInteger.numberOfTrailingZeros(highestOneBit);
        return threshold << (numberOfTrailingZeros + _HandlerInteger.max(bitCount, remainder));
    }
}
