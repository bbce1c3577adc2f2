package nut.java.portable.lib.common.lite.lite.core;

import nut.java.portable.lib.common.lite.lite.exception.NutNotInitableException;
import nut.java.portable.lib.common.lite.lite.exception.NutOverflowException;
import nut.java.portable.reflect.common.APIClass;

/**
 * This class does not inherit from _DoesNotInit and _DoesNotTerm.
 */
@APIClass
public class _Odd implements _L_L_I {

    // -- Int Enums --

    public static final int MAX_REF_CNT_BITS = 31;

    /**
     * Static, so one factory serves every instance, and exceptionFactory and every throwing path
     * need it set first.
     */
    private static _L_L_IInstanceFactory instanceFactory;

    // -- Data --

    public static final long DATA = 1L;
    /**
     * Packs the state into one long: bit 63 is the inited flag and the low 31 bits hold the
     * reference count.
     */
    private long data;

    // -- Constructors --

    public _Odd() {
        // Starts with a count of one and the inited bit clear.
        data = DATA;
    }

    // -- Init --

    public static boolean inited(long data) {
        return (data & 0x80_00_00_00_00_00_00_00l) != 0;
    }

    public static long inited(long data, boolean i) {
        // Shift binds before |, so the flag lands only in bit 63; setting it on 0x1 gives
        // 0x8000000000000001.
        return (data & 0x7f_ff_ff_ff_ff_ff_ff_ffl) | (i ? 1l : 0l) << 63;
    }

    @Override
    public <T> T init() {
        throw exceptionFactory().newInstance(NutNotInitableException::new);
    }

    @Override
    public boolean inited() {
        return inited(data);
    }

    // -- Factory --

    public static _L_L_IInstanceFactory instanceFactory() {
        return instanceFactory;
    }

    public static void instanceFactory(_L_L_IInstanceFactory f) {
        instanceFactory = f;
    }

    public static _L_L_IExceptionFactory exceptionFactory() {
        return instanceFactory().sharedInstance(_L_L_IExceptionFactory.class);
    }

    // -- Util --

    public static long fillBits(int index) {
        long r;

        if (index > 64) {
            throw exceptionFactory().newInstance(NutOverflowException::new);
        }

        // For MAX_REF_CNT_BITS this yields 0x7fffffff, the mask of the low 31 count bits.
        r = index == 64 ? -1l : Integer.MAX_VALUE;

        return r;
    }

    // -- RefCnt --

    public static int refcnt(long data) {
        return (int) (data & fillBits(MAX_REF_CNT_BITS));
    }

    public static long addrefcnt(long data) {
        int rc = (int) (data & fillBits(MAX_REF_CNT_BITS));

        // A full count of 0x7fffffff cannot grow, so it throws rather than spill into the higher
        // bits.
        if (rc == fillBits(MAX_REF_CNT_BITS)) {
            throw exceptionFactory().newOptionInstance(NutOverflowException::new, "data");
        }

        rc++;

        // Keeps the bits above the count, including the inited flag, so 0x8000000000000001 becomes
        // 0x8000000000000002.
        return (data & ~fillBits(MAX_REF_CNT_BITS)) | rc;
    }

    public static long subrefcnt(long data) {
        int rc = (int) data;

        // Decrementing a count of zero throws instead of wrapping.
        if (rc == 0) {
            throw exceptionFactory().newOptionInstance(NutOverflowException::new, "data");
        }

        rc--;

        return (data & ~fillBits(MAX_REF_CNT_BITS)) | rc;
    }

    // -- Builder --

    public static String buildStringClassIdentifier(Object inst) {
        // Yields null for a null instance, and an anonymous or local class has no canonical name,
        // so its text starts with null.
        return inst != null ?
                (inst.getClass().getCanonicalName() +
                        "@" +
                        Integer.toHexString(inst.hashCode())) :
                null;
    }

    public static String buildPrefix(String clazzOrIdentifier){
        // Null or empty gives an empty prefix, and "Foo" gives "Foo ==> ".
        return clazzOrIdentifier != null && !clazzOrIdentifier.isEmpty() ? clazzOrIdentifier + " ==> " : "";
    }

    // -- Skeleton --

    /**
     * Hints the current compilation unit that no values are passed among superclass and subclass,
     * so as to suppress the warning of:
     * "Unused arguments are detected."
     *
     * @param args any type of arguments
     */
    public static void idle(Object...args) {
    }

    /**
     * Hints the current compilation unit that no types are passed between super class and sub class,
     * so as to suppress the warning of:
     * "Type parameter is not used in the declaration."
     *
     * @param <T> any type parameter
     * @return dummy null.
     */
    public static <T> T touch(Object...args) {
        return null;
    }

    public static void idle() {
    }

    public static <T> T touch() {
        return null;
    }

    public static <T> T cast(Object inst) {
        // Unchecked, so a wrong type surfaces as ClassCastException where the result is assigned,
        // not here.
        return (T) inst;
    }

    // -- Lifecycle --

    @Override
    public int refcnt() {
        return refcnt(data);
    }

    @Override
    public void addrefcnt() {
        data = addrefcnt(data);
    }

    @Override
    public void subrefcnt() {
        data = subrefcnt(data);
    }
}
