/*
 * Static time helpers built on System.nanoTime and TimeUnit conversions to nanoseconds.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import java.util.concurrent.TimeUnit;

import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerSystem extends _L_Handler {
	
	protected _L_HandlerSystem() {
		super();
	}
	
	public static long nanoTime() {
		return System.nanoTime();
	}
	
	public static long millisToNanos(long millis) {
		// For example, 5 ms gives 5,000,000 ns; TimeUnit saturates to Long.MAX_VALUE or
		// Long.MIN_VALUE instead of overflowing.
		return TimeUnit.MILLISECONDS.toNanos(millis);
	}
	
	public static long secondsToNanos(long seconds) {
		return TimeUnit.SECONDS.toNanos(seconds);
	}
	
	public static long minutesToNanos(long minutes) {
		return TimeUnit.MINUTES.toNanos(minutes);
	}
}
