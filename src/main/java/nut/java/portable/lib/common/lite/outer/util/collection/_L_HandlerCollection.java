package nut.java.portable.lib.common.lite.outer.util.collection;

import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollectionFactory;
import nut.java.portable.lib.common.lite.util.collection._L_ICollectionService;
import nut.java.portable.lib.common.lite.util.iterable._L_IIterable;

/**
 * Static entry point for collections. Only collectionHash is computed here; every other method
 * fetches the shared service on each call and delegates to it.
 */
public class _L_HandlerCollection extends _L_Handler
{
    /**
     * The default initial capacity - MUST be a power of two.
     */
    public static final int DEFAULT_THRESHOLD = 16;

    /**
     * The default load factor.
     */
    public static final float DEFAULT_LOAD_FACTOR = 0.75f;

    protected _L_HandlerCollection()
    {
        super();
    }

    /**
     * Returns factory instance to create all types of collections
     *
     * @return collection factory instance
     */
    public static _L_ICollectionFactory lFactory()
    {
        return _L_Handler.instanceFactory().sharedInstance( _L_ICollectionFactory.class );
    }

    /**
     * Returns service to handles collections.
     *
     * @return collection service instance
     */
    public static _L_ICollectionService lService()
    {
        return _L_Handler.instanceFactory().sharedInstance( _L_ICollectionService.class );
    }

    /**
     * Computes the hash of key and spreads (XORs) higher bits of the hash
     * to lower. A null key hashes to 0.
     *
     * @param key          element to compute hash from
     * @param hashFunction Function that provide a hash for a given element
     * @param <T>          type of element to compute hash from
     * @return result of compute hash
     */
    public static <T> int collectionHash( T key, _IToIntFunction<T> hashFunction )
    {
        // h is assigned inside the expression, so hashFunction runs only once. A null key returns
        // 0 without calling hashFunction, so hashFunction never has to accept null.
        int h;
        // The shift is arithmetic, so a negative hash copies its sign bit into the top 16 bits.
        // For example, 0x00010001 ^ 0x00000001 = 0x00010000, and 0x80000000 ^ 0xFFFF8000 =
        // 0x7FFF8000. After mixing, the low 16 bits depend on the high 16 as well.
        return key == null ? 0 : ( h = hashFunction.exec( key ) ) ^ ( h >> 16 );
    }

    public static <T> boolean shallowEquals( _L_ICollection<T> a, _L_ICollection<T> b )
    {
        return _L_HandlerCollection.lService().shallowEquals( a, b );
    }

    public static <T> boolean deepEqualsUnordered( _L_ICollection<T> a, _L_ICollection<T> b )
    {
        return _L_HandlerCollection.lService().deepEqualsUnordered( a, b );
    }

    public static <T> boolean deepEqualsOrdered( _L_ICollection<T> a, _L_ICollection<T> b )
    {
        return _L_HandlerCollection.lService().deepEqualsOrdered( a, b );
    }

    /**
     * ordered selects between the ordered and unordered comparisons. The two-argument overload
     * below leaves that choice to the service.
     */
    public static <T> boolean equals( _L_ICollection<T> a, _L_ICollection<T> b, boolean ordered )
    {
        return _L_HandlerCollection.lService().equals( a, b, ordered );
    }

    /**
     * performs deep equality check between two collections.
     *
     * @param a first collection
     * @param b second collection
     * @return true if a equals b
     */
    public static <T> boolean equals( _L_ICollection<T> a, _L_ICollection<T> b )
    {
        return _L_HandlerCollection.lService().equals( a, b );
    }

    public static <T> int hashCode( _L_ICollection<T> collection )
    {
        return _L_HandlerCollection.lService().hashCode( collection );
    }

    /**
     * Returns a string representation of the given _L_IIterable.
     *
     * @param iterable iterable to represent
     * @return a string representation of the iterable
     */
    public static <T> String toString( _L_IIterable<T> iterable )
    {
        return _L_HandlerCollection.lService().toString( iterable );
    }

    /**
     * Returns new collection of A and fill it with an array of values.
     *
     * @param supplier supplier of the new collection
     * @param elements array with the values that the new collection will contains in the same sequence
     * @param <T>      type of element inside collection
     * @param <A>      type of collection
     * @return a new collection of A filled with the given values
     */
    @SafeVarargs
    public static <T, A extends _L_ICollection<T>> A of( _ISupplier<A> supplier, T... elements )
    {
        return _L_HandlerCollection.lService().of( supplier, elements );
    }

    /**
     * Returns new collection of A created for a threshold,
     * then fill it with an array of values.
     *
     * @param function creates the new collection for a given threshold
     * @param elements array with the values that the new collection will contains in the same sequence
     * @param <T>      type of element inside collection
     * @param <A>      type of collection
     * @return a new collection of A filled with the given values
     */
    @SafeVarargs
    public static <T, A extends _L_ICollection<T>> A ofThreshold( _IFunction<Integer, A> function, T... elements )
    {
        // function receives an Integer threshold chosen by the service. It should return an empty
        // collection, which the service then fills with elements.
        return _L_HandlerCollection.lService().ofThreshold( function, elements );
    }

    /**
     * Returns new collection of A and fill it with a collection of values.
     *
     * @param supplier supplier of the new collection
     * @param elements values that will be inserted in the new collection
     * @param <T>      type of element inside collection
     * @param <A>      type of collection
     * @return a new <tt>extends _L_ICollection<T></tt>
     *         filled with the given values
     */
    public static <T, A extends _L_ICollection<T>> A of( _ISupplier<A> supplier, _L_ICollection<T> elements )
    {
        return _L_HandlerCollection.lService().of( supplier, elements );
    }

    /**
     * Returns new collection of A created for a threshold,
     * then fill it with a collection of elements.
     *
     * @param function creates the new collection for a given threshold
     * @param elements values that will be inserted in the new collection
     * @param <T>      type of element inside collection
     * @param <A>      type of collection
     * @return a new collection of A filled with the given values
     */
    public static <T, A extends _L_ICollection<T>> A ofThreshold( _IFunction<Integer, A> function, _L_ICollection<T> elements )
    {
        // This works like the varargs form, except the values come from an existing collection
        // instead of an array.
        return _L_HandlerCollection.lService().ofThreshold( function, elements );
    }


    /**
     * Returns a capacity computed for the given size.
     *
     * @param size amount required for the threshold
     * @return a capacity for <code>size</code>
     */
    public static int computeThreshold( final int size )
    {
        return _L_HandlerCollection.lService().computeThreshold( size );
    }
}
