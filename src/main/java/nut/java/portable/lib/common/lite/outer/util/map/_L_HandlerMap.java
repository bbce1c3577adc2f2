package nut.java.portable.lib.common.lite.outer.util.map;

import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.map._L_IMap;
import nut.java.portable.lib.common.lite.util.map._L_IMapFactory;
import nut.java.portable.lib.common.lite.util.map._L_IMapService;

/**
 * Static entry point for maps. The factory and the service are fetched from the shared instance
 * factory on every call, not held in fields.
 */
public class _L_HandlerMap extends _L_Handler
{
    protected _L_HandlerMap()
    {
        super();
    }

    public static _L_IMapFactory lFactory()
    {
        return _L_Handler.instanceFactory().sharedInstance( _L_IMapFactory.class );
    }

    public static _L_IMapService lService()
    {
        return _L_Handler.instanceFactory().sharedInstance( _L_IMapService.class );
    }

    /**
     * Fill a predefined _L_IMap of T and A with an array of _L_IEntry<T, A>.
     *
     * @param m       An instance of {@link _L_IMap} implementation that will receive the entries
     * @param entries entries that the map will contains in the same sequence
     * @return the given map with the specified entries
     */
    @SafeVarargs
    public static <T, A, B extends _L_IMap<T, A>> B fill( B m, _L_IEntry<T, A>... entries )
    {
        // The map passed in is also the return type B, so a call can be chained or assigned
        // without a cast.
        return _L_HandlerMap.lService().fill( m, entries );
    }

    public static <T, A, B extends _L_IMap<T, A>> B fill( B m1, _L_IMap<T, A> m2 )
    {
        // Entries of m2 go into m1. How duplicate keys are handled is up to the service.
        return _L_HandlerMap.lService().fill( m1, m2 );
    }

    /**
     * Returns a new <tt>_L_IMap</tt>'s implementation of  <tt>B</tt> and
     * with the specified entries.
     *
     * @param supplier a new supplier of type B that will be returned
     * @param entries  entries that the map will contains in the same sequence
     * @return new <tt>_L_IMap</tt>'s implementation of  <tt>B</tt> and
     *         with the specified entries
     */
    @SafeVarargs
    public static <T, A, B extends _L_IMap<T, A>> B of( _ISupplier<B> supplier, _L_IEntry<T, A>... entries )
    {
        // supplier takes no size, so the new map starts with whatever capacity its own constructor
        // gives it.
        return _L_HandlerMap.lService().of( supplier, entries );
    }

    /**
     * Returns a new <tt>_L_IMap</tt>'s implementation of <tt>B</tt> created for a threshold,
     * with the specified entries.
     *
     * @param function creates the new map of type B for a given threshold
     * @param entries  entries that the map will contains in the same sequence
     * @return new <tt>_L_IMap</tt>'s implementation of  <tt>B</tt> and
     *         with the specified entries
     */
    @SafeVarargs
    public static <T, A, B extends _L_IMap<T, A>> B ofThreshold( _IFunction<Integer, B> function, _L_IEntry<T, A>... entries )
    {
        // function receives an Integer threshold from the service, so the new map can be sized
        // before the entries are added.
        return _L_HandlerMap.lService().ofThreshold( function, entries );
    }

    /**
     * Returns a new <tt>_L_IMap</tt>'s implementation of  <tt>B</tt> and
     * with the specified entries.
     *
     * @param supplier a new supplier of type B that will be returned
     * @param elements entries that the map will contains in the same sequence
     * @return new <tt>_L_IMap</tt>'s implementation of  <tt>B</tt> and
     *         with the specified entries
     */
    public static <T, A, B extends _L_IMap<T, A>> B of( _ISupplier<B> supplier, _L_IMap<T, A> elements )
    {
        return _L_HandlerMap.lService().of( supplier, elements );
    }

    /**
     * Returns a new <tt>_L_IMap</tt>'s implementation of <tt>B</tt> created for a threshold,
     * with the specified entries.
     *
     * @param function creates the new map of type B for a given threshold
     * @param elements entries that the map will contains in the same sequence
     * @return new <tt>_L_IMap</tt>'s implementation of  <tt>B</tt> and
     *         with the specified entries
     */
    public static <T, A, B extends _L_IMap<T, A>> B ofThreshold( _IFunction<Integer, B> function, _L_IMap<T, A> elements )
    {
        // This works like the varargs form, except the entries come from an existing map.
        return _L_HandlerMap.lService().ofThreshold( function, elements );
    }
}
