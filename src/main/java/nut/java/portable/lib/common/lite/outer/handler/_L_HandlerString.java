/*
 * Static string helpers, mostly thin pass-throughs to the shared _L_IStringService, which is
 * fetched from instanceFactory on every call. A few methods work inline on the platform String
 * instead: the char-array conversions, the valueOf overloads for primitives and Object, the
 * null-tolerant length, and the literal replace. Where a method handles null is decided here for
 * the inline ones and by the service for the rest.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_ILengthOption;
import nut.java.portable.lib.common.lite.core._L_IStringFactory;
import nut.java.portable.lib.common.lite.core._L_IStringService;
import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerString extends _L_Handler {
	
	/**
	 * Matches one newline: CR LF, a lone CR or a lone LF.
	 */
	public static final String NEWLINE_REGEX = "\\r\\n|\\r|\\n";
	
	protected _L_HandlerString() {
		super();
	}
	
	public static _L_IStringService lService() {
		return instanceFactory().sharedInstance(_L_IStringService.class);
	}
	
	public static _L_IStringFactory lFactory() {
		// Looks up the shared string factory the same way as lService.
		return instanceFactory().sharedInstance(_L_IStringFactory.class);
	}
	
	// -- Newline --
	
	public static String newline() {
		return lService().newline();
	}
	
	public static String leadingNewline(char... data) {
		return lService().leadingNewline(data);
	}
	
	public static String trailingNewline(char... data) {
		return lService().trailingNewline(data);
	}
	
	// -- Instance Factory --
	
	public static String newInstance(char[] value) {
		return lService().newInstance(value);
	}
	
	public static String newInstance(char[] value, int offset, int count) {
		return lService().newInstance(value, offset, count);
	}
	
	public static String newInstance(byte[] data) {
		return lService().newInstance(data);
	}
	
	public static char[] toCharArray(String data) {
		// A null string gives a null array, whereas toNonNullCharArray never returns null.
		return data == null ? null : data.toCharArray();
	}
	
	public static char[] toNonNullCharArray(String data) {
		// A null string goes through String.valueOf(Object), which gives "null", so the result is
		// the four chars n, u, l, l.
		return String.valueOf(data).toCharArray();
	}
	
	public static String valueOf(Object o) {
		// A null object gives the text "null".
		return String.valueOf(o);
	}
	
	public static String valueOf(char[] data) {
		// Goes through the service's newInstance, not String.valueOf, so a char[] static type
		// picks this overload. A char[] held as Object would reach valueOf(Object) instead and
		// print the array's identity form.
		return newInstance(data);
	}
	
	public static String valueOf(char[] data, int offset, int count) {
		// The offset and count checks are whatever the service's newInstance applies.
		return newInstance(data, offset, count);
	}
	
	public static String valueOf(char c) {
		return String.valueOf(c);
	}
	
	public static String valueOf(boolean b) {
		return String.valueOf(b);
	}
	
	public static String valueOf(int i) {
		return String.valueOf(i);
	}
	
	public static String valueOf(long l) {
		return String.valueOf(l);
	}
	
	public static String valueOf(float f) {
		return String.valueOf(f);
	}
	
	public static String valueOf(double d) {
		return String.valueOf(d);
	}
	
	// -- Data --
	
	public static int length(String data) {
		// A null string counts as length 0 here, without the service. The overload that takes a
		// _L_ILengthOption leaves everything, null included, to the service.
		return data == null ? 0 : data.length();
	}
	
	public static int length(String data, _L_ILengthOption option) {
		return lService().length(data, option);
	}
	
	public static String substring(String data, int from) {
		return lService().substring(data, from);
	}
	
	public static String substring(String data, int from, int to) {
		return lService().substring(data, from, to);
	}
	
	public static String concat(String data, String peer) {
		return lService().concat(data, peer);
	}
	
	// -- Compare --
	
	public static int compare(String data, String other) {
		return lService().compare(data, other);
	}
	
	// -- Character --
	
	public static char charAt(String data, int index) {
		return lService().charAt(data, index);
	}
	
	// -- Transformation --
	
	public static String format(String format, Object... args) {
		return lService().format(format, args);
	}
	
	public static String trim(String data) {
		return lService().trim(data);
	}
	
	public static String toUpperCase(String data) {
		return lService().toUpperCase(data);
	}
	
	public static String toLowerCase(String data) {
		return lService().toLowerCase(data);
	}
	
	public static String strip(String data) {
		return lService().strip(data);
	}
	
	public static String stripUnderscores(String data) {
		return lService().stripUnderscores(data);
	}
	
	// -- Find --
	
	public static int indexOf(String data, String subData) {
		return lService().indexOf(data, subData);
	}
	
	public static int indexOf(String data, String subData, int from) {
		return lService().indexOf(data, subData, from);
	}
	
	public static int lastIndexOf(String data, char item) {
		return lService().lastIndexOf(data, item);
	}
	
	public static int lastIndexOf(String data, String subData) {
		return lService().lastIndexOf(data, subData);
	}
	
	public static int lastIndexOf(String data, String subData, int from) {
		return lService().lastIndexOf(data, subData, from);
	}
	
	public static boolean contains(String data, char item) {
		return lService().contains(data, item);
	}
	
	public static boolean contains(String data, String subData) {
		return lService().contains(data, subData);
	}
	
	// -- Assertion --
	
	public static boolean startsWith(String data, String prefix) {
		return lService().startsWith(data, prefix);
	}
	
	public static boolean endsWith(String data, String suffix) {
		return lService().endsWith(data, suffix);
	}
	
	public static boolean isBlank(String data) {
		return lService().isBlank(data);
	}
	
	public static boolean nonBlank(String data) {
		return lService().nonBlank(data);
	}
	
	public static boolean isEmpty(String data) {
		return lService().isEmpty(data);
	}
	
	public static boolean nonEmpty(String data) {
		return lService().nonEmpty(data);
	}
	
	// -- Modify --
	
	public static String repeat(String data, int count) {
		return lService().repeat(data, count);
	}
	
	public static String replace(String data, char oldItem, char newItem) {
		return lService().replace(data, oldItem, newItem);
	}
	
	/**
	 * Replaces each literal occurrence of {@code oldData} (no regular expression).
	 */
	public static String replace(String data, String oldData, String newData) {
		// Calls String.replace directly instead of the service, so a null data throws
		// NullPointerException here. The char overload above goes through the service.
		return data.replace(oldData, newData);
	}
}
