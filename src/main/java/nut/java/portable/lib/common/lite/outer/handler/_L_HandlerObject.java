/*
 * Static object helpers. Null checks, equality, hashCode, isNull and nonNull are computed inline.
 * Hashing, string forms and identity and class comparisons go to the shared _L_IObjectService,
 * which is fetched from instanceFactory on each call. On a null, the requireNonNull variants throw
 * an exception built by exceptionFactory, and they return the argument unchanged so a call can
 * wrap an assignment.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_IObjectService;
import nut.java.portable.lib.common.lite.lite.core._L_L_IExceptionMapper;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.exception.NutNullPointerException;
import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerObject extends _L_Handler {
	
	protected _L_HandlerObject() {
		super();
	}
	
	public static _L_IObjectService lService() {
		return instanceFactory().sharedInstance(_L_IObjectService.class);
	}
	
	public static <T> T requireNonNull(T object) {
		// The exception is built by exceptionFactory from the NutNullPointerException constructor,
		// and thrown here.
		if (object == null) throw exceptionFactory().newInstance(NutNullPointerException::new);
		return object;
	}
	
	public static <T> T requireNonNull(T object, String option) {
		// The same as above, except that option is passed to the factory's newOptionInstance.
		if (object == null) throw exceptionFactory().newOptionInstance(NutNullPointerException::new, option);
		return object;
	}
	
	public static <T, E extends NutException> T requireNonNull(T object, _L_L_IExceptionMapper<E> mapper, Object... args) {
		// The mapper and args choose the exception type and its contents, so the caller can throw
		// something other than a null-pointer exception.
		if (object == null) throw exceptionFactory().newInstance(mapper, args);
		return object;
	}
	
	public static void requireAllNonNull(Object... objects) {
		// Checks the varargs array itself first, then each element in turn, stopping at the first
		// null.
		requireNonNull(objects);
		for (Object object : objects) requireNonNull(object);
	}
	
	public static boolean equals(Object a, Object b) {
		// a == b covers both arguments being null; otherwise a.equals(b) decides, so a null a with
		// a non-null b gives false.
		return a == b || (a != null && a.equals(b));
	}
	
	public static int hashCode(Object o) {
		// A null gives 0, matching a slot that holds null in a computed hash.
		return o == null ? 0 : o.hashCode();
	}
	
	public static int hash(Object... objects) {
		return lService().hash(objects);
	}
	
	public static int hashResult(int initialResult, Object... objects) {
		return lService().hashResult(initialResult, objects);
	}
	
	public static String toString(Object o) {
		return lService().toString(o);
	}
	
	public static String toPrettyString(Object o) {
		return lService().toPrettyString(o);
	}
	
	public static boolean isNull(Object o) {
		return o == null;
	}
	
	public static boolean nonNull(Object o) {
		return o != null;
	}
	
	public static boolean identityEquals(Object a, Object b) {
		return lService().identityEquals(a, b);
	}
	
	public static int identityHashCode(Object o) {
		return lService().identityHashCode(o);
	}
	
	public static boolean classEquals(Object a, Object b) {
		return lService().classEquals(a, b);
	}
	
	public static int classHashCode(Object o) {
		return lService().classHashCode(o);
	}
}
