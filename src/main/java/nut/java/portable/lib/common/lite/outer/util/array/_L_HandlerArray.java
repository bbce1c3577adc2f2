package nut.java.portable.lib.common.lite.outer.util.array;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.util.array._L_IArrayService;
import nut.java.portable.reflect.common.API;

/**
 * Static entry point for array helpers. The length, swap and as methods do their work here; every
 * other method looks up the shared service on each call and delegates to it.
 */
@API
public class _L_HandlerArray extends _L_Handler
{
    protected _L_HandlerArray()
    {
        super();
    }

    public static _L_IArrayService lService()
    {
        return _L_Handler.instanceFactory().sharedInstance( _L_IArrayService.class );
    }


    /**
     * @param array array to length
     * @return the length of the <code>array</code> argument.
     *
     * @throws NullPointerException if the argument is null
     */
    public static int length( char[] array )
    {
        // The null check runs before the length read, so a null array fails in requireNonNull.
        // Each primitive overload below follows the same pattern.
        return _L_HandlerObject.requireNonNull( array ).length;
    }

    /**
     * @param array array to length
     * @return the length of the <code>array</code> argument.
     *
     * @throws NullPointerException if the argument is null
     */
    public static int length( int[] array )
    {
        return _L_HandlerObject.requireNonNull( array ).length;
    }

    /**
     * @param array array to length
     * @return the length of the <code>array</code> argument.
     *
     * @throws NullPointerException if the argument is null
     */
    public static int length( long[] array )
    {
        return _L_HandlerObject.requireNonNull( array ).length;
    }

    /**
     * @param array array to length
     * @return the length of the <code>array</code> argument.
     *
     * @throws NullPointerException if the argument is null
     */
    public static int length( double[] array )
    {
        return _L_HandlerObject.requireNonNull( array ).length;
    }

    /**
     * @param array array to length
     * @return the length of the <code>array</code> argument.
     *
     * @throws NullPointerException if the argument is null
     */
    public static int length( float[] array )
    {
        return _L_HandlerObject.requireNonNull( array ).length;
    }

    /**
     * @param array array to length
     * @return the length of the <code>array</code> argument.
     *
     * @throws NullPointerException if the argument is null
     */
    public static int length( boolean[] array )
    {
        return _L_HandlerObject.requireNonNull( array ).length;
    }

    /**
     * @param array array to length
     * @return the length of the <code>array</code> argument.
     *
     * @throws NullPointerException if the argument is null
     */
    public static int length( byte[] array )
    {
        return _L_HandlerObject.requireNonNull( array ).length;
    }

    /**
     * @param array array to length
     * @return the length of the <code>array</code> argument.
     *
     * @throws NullPointerException if the argument is null
     */
    public static int length( short[] array )
    {
        return _L_HandlerObject.requireNonNull( array ).length;
    }

    /**
     * @param array array to length
     * @return the length of the <code>array</code> argument.
     *
     * @throws NullPointerException if the argument is null
     */
    public static <T> int length( T[] array )
    {
        return _L_HandlerObject.requireNonNull( array ).length;
    }

    /**
     * There are no null or bounds checks. An out-of-range index throws during the first read,
     * before anything is written, so the array is left unchanged. Equal indices leave the array as
     * it was.
     */
    public static <T> void swap( T[] array, final int index1, final int index2 )
    {
        // The element at index1 must be saved first because the next assignment overwrites it.
        final T tmpElement = array[ index1 ];

        array[ index1 ] = array[ index2 ];

        array[ index2 ] = tmpElement;
    }

    public static void swap( final char[] array, final int index1, final int index2 )
    {
        final char tmpElement = array[ index1 ];

        array[ index1 ] = array[ index2 ];

        array[ index2 ] = tmpElement;
    }

    /**
     * Returns array with content.
     *
     * @param array elements that should be in array
     * @return array with content
     */
    @SafeVarargs
    public static <T> T[] as( T... array )
    {
        // The varargs array itself is returned, with no copy. If a caller passes an existing
        // array, the result is that same object, and writes through either reference affect both.
        return array;
    }

    /**
     * Returns array with content.
     *
     * @param array elements that should be in array
     * @return array with content
     */
    public static char[] asChars( char... array )
    {
        // Each primitive variant below returns its varargs array in the same way, without copying.
        return array;
    }

    /**
     * Returns array with content.
     *
     * @param array elements that should be in array
     * @return array with content
     */
    public static int[] asInts( int... array )
    {
        return array;
    }

    /**
     * Returns array with content.
     *
     * @param array elements that should be in array
     * @return array with content
     */
    public static long[] asLongs( long... array )
    {
        return array;
    }

    /**
     * Returns array with content.
     *
     * @param array elements that should be in array
     * @return array with content
     */
    public static double[] asDoubles( double... array )
    {
        return array;
    }

    /**
     * Returns array with content.
     *
     * @param array elements that should be in array
     * @return array with content
     */
    public static float[] asFloats( float... array )
    {
        return array;
    }

    /**
     * Returns array with content.
     *
     * @param array elements that should be in array
     * @return array with content
     */
    public static boolean[] asBooleans( boolean... array )
    {
        return array;
    }

    /**
     * Returns array with content.
     *
     * @param array elements that should be in array
     * @return array with content
     */
    public static byte[] asBytes( byte... array )
    {
        return array;
    }

    /**
     * Returns array with content.
     *
     * @param array elements that should be in array
     * @return array with content
     */
    public static short[] asShorts( short... array )
    {
        return array;
    }

    /**
     * Returns extended array.
     *
     * @param array  original array
     * @param extras element that will be added
     * @return extended array
     */
    @SafeVarargs
    public static <T> T[] extendWith( final T[] array, final T... extras )
    {
        return _L_HandlerArray.lService().extendWith( array, extras );
    }

    /**
     * Returns shrink array.
     *
     * @param array    original array
     * @param removals element that will removed
     * @return shrink array without some specific elements
     */
    @SafeVarargs
    public static <T> T[] shrinkBy( final T[] array, final T... removals )
    {
        return _L_HandlerArray.lService().shrinkBy( array, removals );
    }

    /**
     * Unbox array of boxed values
     *
     * @param <TContent> destination array type
     * @param <TBox>     raw type of boxed values
     * @param array      boxed values
     * @return unbox array
     */
    public static <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox( TBox[] array )
    {
        return _L_HandlerArray.lService().unbox( array );
    }

    public static <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(
            TBox[] array,
            _IIntFunction<TContent[]> generator )
    {
        // The caller supplies the destination array through generator, which receives a length.
        // The single-argument overload leaves creating that array to the service.
        return _L_HandlerArray.lService().unbox( array, generator );
    }

    public static <TContent, TBox extends _IBoxed<TContent>> TBox[] box(
            TContent[] array,
            _IFunction<TContent, TBox> mapper,
            _IIntFunction<TBox[]> generator )
    {
        // Each element is wrapped through mapper. The result array comes from generator, which is
        // given a length.
        return _L_HandlerArray.lService().box( array, mapper, generator );
    }


    /**
     * Returns true if the two specified byte arrays are <i>equal</i> to one
     * another.
     *
     * @param a one array to be tested for equality
     * @param b the other array to be tested for equality
     * @return <tt>true</tt> if the two arrays are equal
     */
    public static boolean equals( byte[] a, byte[] b )
    {
        return _L_HandlerArray.lService().equals( a, b );
    }

    public static int hashCode( byte[] a )
    {
        return _L_HandlerArray.lService().hashCode( a );
    }

    public static <T> boolean contains( final T[] array, final T element )
    {
        return _L_HandlerArray.lService().contains( array, element );
    }

    public static boolean contains( final char[] array, final char element )
    {
        return _L_HandlerArray.lService().contains( array, element );
    }

    public static int indexOf( final char[] array, final char element )
    {
        return _L_HandlerArray.lService().indexOf( array, element );
    }

    public static <T> int indexOf( final T[] array, final T element )
    {
        return _L_HandlerArray.lService().indexOf( array, element );
    }

    /**
     * These overloads take the standard wrapper arrays and return primitive arrays. Conversion and
     * null handling are left entirely to the service.
     */
    public static char[] unbox( final Character[] array )
    {
        return _L_HandlerArray.lService().unbox( array );
    }

    public static int[] unbox( final Integer[] array )
    {
        return _L_HandlerArray.lService().unbox( array );
    }

    public static long[] unbox( final Long[] array )
    {
        return _L_HandlerArray.lService().unbox( array );
    }

    public static boolean[] unbox( final Boolean[] array )
    {
        return _L_HandlerArray.lService().unbox( array );
    }

    public static byte[] unbox( final Byte[] array )
    {
        return _L_HandlerArray.lService().unbox( array );
    }

    public static double[] unbox( final Double[] array )
    {
        return _L_HandlerArray.lService().unbox( array );
    }

    public static float[] unbox( final Float[] array )
    {
        return _L_HandlerArray.lService().unbox( array );
    }

    public static short[] unbox( final Short[] array )
    {
        return _L_HandlerArray.lService().unbox( array );
    }

    /**
     * These overloads do the reverse of the unbox overloads above, turning primitive arrays into
     * wrapper arrays through the service.
     */
    public static Character[] box( final char[] array )
    {
        return _L_HandlerArray.lService().box( array );
    }

    public static Integer[] box( final int[] array )
    {
        return _L_HandlerArray.lService().box( array );
    }

    public static Long[] box( final long[] array )
    {
        return _L_HandlerArray.lService().box( array );
    }

    public static Boolean[] box( final boolean[] array )
    {
        return _L_HandlerArray.lService().box( array );
    }

    public static Byte[] box( final byte[] array )
    {
        return _L_HandlerArray.lService().box( array );
    }

    public static Double[] box( final double[] array )
    {
        return _L_HandlerArray.lService().box( array );
    }

    public static Float[] box( final float[] array )
    {
        return _L_HandlerArray.lService().box( array );
    }

    public static Short[] box( final short[] array )
    {
        return _L_HandlerArray.lService().box( array );
    }

    public static String toHexString( final byte[] array )
    {
        return _L_HandlerArray.lService().toHexString( array );
    }

    /**
     * Both arguments are passed to the service unchanged. No range check on threshold or newSize
     * happens here.
     */
    public static int recomputeThreshold( final int threshold, final int newSize )
    {
        return _L_HandlerArray.lService().recomputeThreshold( threshold, newSize );
    }
}
