package nut.java.portable.lib.common.lite.outer.thread;

import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.thread._L_INutThread;
import nut.java.portable.lib.common.lite.thread._L_INutThreadFactory;
import nut.java.portable.lib.common.lite.thread._L_INutThreadService;
import nut.java.portable.reflect.common.API;

/**
 * Static entry point for thread operations. Nothing is cached in a field, so every method asks the
 * shared instance factory for the service again on each call and always uses whatever instance it
 * holds at that moment.
 */
@API
public class _L_HandlerNutThread extends _L_Handler
{
	// region attributes ...

	/**
	 * Maximum number of threads.
	 */
	public static final int MAX_THREADS = 32767;

	// endregion

	protected _L_HandlerNutThread()
	{
		super();
	}

	public static _L_INutThreadService lService()
	{
		return _L_Handler.instanceFactory().sharedInstance( _L_INutThreadService.class );
	}

	/**
	 * The thread factory is resolved from the same shared instance factory as the service, so both
	 * follow any change to what that factory holds.
	 */
	public static _L_INutThreadFactory lFactory()
	{
		return _L_Handler.instanceFactory().sharedInstance( _L_INutThreadFactory.class );
	}

	public static void idle()
	{
		_L_HandlerNutThread.lService().idle();
	}

	/**
	 * Returns whether or not current <code>_L_INutThread</code> object is in interrupted state.
	 *
	 * @return true if interrupted state was set, false otherwise
	 */
	public static boolean interrupted()
	{
		return _L_HandlerNutThread.lService().interrupted();
	}

	/**
	 * Makes current thread sleep a certain amount of time.
	 *
	 * @param millis amount of time to sleep in milliseconds
	 */
	public static void sleep( long millis )
	{
		_L_HandlerNutThread.lService().sleep( millis );
	}

	/**
	 * Makes current thread sleep a certain amount of time.
	 *
	 * @param millis  amount of time to sleep in milliseconds
	 * @param nanosec amount aditional time to sleep in nanoseconds
	 */
	public static void sleep( long millis, int nanosec )
	{
		_L_HandlerNutThread.lService().sleep( millis, nanosec );
	}

	/**
	 * Returns current executing thread.
	 *
	 * @return current executing thread
	 */
	public static _L_INutThread current()
	{
		return _L_HandlerNutThread.lService().current();
	}

	/**
	 * returns main thread
	 *
	 * @return main application main thread
	 */
	public static _L_INutThread main()
	{
		return _L_HandlerNutThread.lService().main();
	}
}
