package nut.java.portable.lib.common.lite.outer.util.entry;

import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.entry._L_IEntryFactory;
import nut.java.portable.lib.common.lite.util.entry._L_IEntryService;

/**
 * Static entry point for entries. Entry creation goes through the factory and hashing goes through
 * the service, and both are looked up on each call.
 */
public class _L_HandlerEntry extends _L_Handler
{
	protected _L_HandlerEntry()
	{
		super();
	}

	/**
	 * Returns factory to create Some types of entry.
	 *
	 * @return entry factory instance
	 */
	public static _L_IEntryFactory lFactory()
	{
		return _L_Handler.instanceFactory().sharedInstance( _L_IEntryFactory.class );
	}

	public static _L_IEntryService lService()
	{
		return _L_Handler.instanceFactory().sharedInstance( _L_IEntryService.class );
	}

	/**
	 * Combine a list of entries into an hash value.
	 *
	 * @param entries list of entries
	 * @return entries hash value
	 */
	@SafeVarargs
	public static int hash( _L_IEntry<String, Object>... entries )
	{
		// Only entries with String keys and Object values are accepted. The hash itself is
		// computed by the service.
		return _L_HandlerEntry.lService().hash( entries );
	}

	/**
	 * Combine a list of entries into an hash value.
	 *
	 * @param initialHashValue initial value to continue hash operations
	 * @param entries          list of entries
	 * @return entries hash value
	 */
	@SafeVarargs
	public static int hashResult(
			final int initialHashValue,
			_L_IEntry<String, Object>... entries )
	{
		// Passing the result of an earlier hash call as initialHashValue extends that hash with
		// more entries.
		return _L_HandlerEntry.lService().hashResult( initialHashValue, entries );
	}

	/**
	 * This method allow creating easly an instance of a new entry of a given key and value,
	 * key and value types must be specified.
	 *
	 * @param key   a <tt>T</tt>
	 * @param value a <tt>A</tt>
	 * @param <T>   key type
	 * @param <A>   Value type
	 * @return a new entry instance with the given key and given value
	 */
	public static <T, A> _L_IEntry<T, A> of( T key, A value )
	{
		// Entries are created by the factory, not by the service.
		return _L_HandlerEntry.lFactory().of( key, value );
	}
}
