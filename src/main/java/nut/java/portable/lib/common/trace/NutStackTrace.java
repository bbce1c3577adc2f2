/*
 * Represents a captured call stack as a list of Element wrappers, each holding one
 * java.lang.StackTraceElement and delegating its accessors to it. A trace can be built from a raw
 * StackTraceElement array, a Throwable, a thread or explicit elements, and every one of these
 * paths ends in of(_IList). unbox turns the list back into a StackTraceElement array, which apply
 * installs on a Throwable. The subList overrides wrap their results again, so slicing keeps the
 * NutStackTrace type. fromThread also trims its own frames when it captures the calling thread.
 */
package nut.java.portable.lib.common.trace;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.thread._L_INutThread;
import nut.java.portable.lib.common.lite.util.trace._L_INutStackTrace;
import nut.java.portable.lib.common.lite.util.trace._L_INutStackTraceElement;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core.BoxedList;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.array._HandlerArrayFull;

public class NutStackTrace
        extends BoxedList<NutStackTrace.Element, _IList<NutStackTrace.Element>>
        implements _L_INutStackTrace<NutStackTrace.Element> {
    /**
     * Wraps exactly one StackTraceElement. Equality and hashing use only that element, so two
     * wrappers around equal frames are interchangeable.
     */
    public static class Element extends _Object
            implements _L_INutStackTraceElement, _IBoxed<StackTraceElement> {
        private final StackTraceElement internalStackTraceElement;

        public Element(final StackTraceElement internalStackTraceElement) {
            this.internalStackTraceElement =
                    _HandlerObject.requireNonNull(internalStackTraceElement);
        }

        /**
         * The two-argument-form StackTraceElement constructor throws NullPointerException when
         * declaringClass or methodName is null. A negative lineNumber marks an unknown line.
         */
        public Element(final String declaringClass,
                       final String methodName,
                       final String fileName,
                       final int lineNumber) {
            this.internalStackTraceElement = new StackTraceElement(declaringClass,
                                                                   methodName,
                                                                   fileName,
                                                                   lineNumber);
        }

        /**
         * Adds class loader, module and module version to the frame. Any of these three may be
         * null.
         */
        public Element(final String classLoaderName,
                       final String moduleName,
                       final String moduleVersion,
                       final String declaringClass,
                       final String methodName,
                       final String fileName,
                       final int lineNumber) {
            this.internalStackTraceElement = new StackTraceElement(classLoaderName,
                                                                   moduleName,
                                                                   moduleVersion,
                                                                   declaringClass,
                                                                   methodName,
                                                                   fileName,
                                                                   lineNumber);
        }

        @Override
        public String fileName() {
            return this.internalStackTraceElement.getFileName();
        }

        @Override
        public int lineNumber() {
            return this.internalStackTraceElement.getLineNumber();
        }

        @Override
        public String moduleName() {
            return this.internalStackTraceElement.getModuleName();
        }

        @Override
        public String moduleVersion() {
            return this.internalStackTraceElement.getModuleVersion();
        }

        @Override
        public String classLoaderName() {
            return this.internalStackTraceElement.getClassLoaderName();
        }

        @Override
        public String className() {
            return this.internalStackTraceElement.getClassName();
        }

        @Override
        public String methodName() {
            return this.internalStackTraceElement.getMethodName();
        }

        /**
         * For a StackTraceElement this is true when the line number is -2, the value the JDK uses
         * for native frames.
         */
        @Override
        public boolean isNativeMethod() {
            return this.internalStackTraceElement.isNativeMethod();
        }

        @Override
        public StackTraceElement unbox() {
            return this.internalStackTraceElement;
        }

        /**
         * An identical reference returns true at once. Otherwise o must be non-null and pass the
         * class check tied to getClazz(), which is what makes the cast inside the filter sound.
         * Then the wrapped frames must be equal.
         */
        @Override
        public boolean equals(final Object o) {
            return this == o
                   || Optional.ofNullable(o)
                              .filterEqualsCast(getClazz())
                              .filter(other -> _HandlerObject.equals(this.internalStackTraceElement,
                                                                     ((Element) other).internalStackTraceElement))
                              .isPresent();
        }

        /**
         * Hashes only the wrapped frame, which keeps it consistent with equals.
         */
        @Override
        public int hashCode() {
            return _HandlerObject.hash(this.internalStackTraceElement);
        }

        @Override
        public String toString() {
            return this.internalStackTraceElement.toString();
        }
    }

    protected NutStackTrace(final _IList<Element> internalCollection) {
        super(internalCollection);
    }

    public static NutStackTrace of(final _IList<Element> elements) {
        return new NutStackTrace(elements);
    }

    /**
     * For the current thread, getStackTrace returns the frame of getStackTrace itself at index 0
     * and this method at index 1. Skipping two frames leaves the caller of fromThread on top.
     * Math.min keeps the start index within size, so a short trace yields an empty result instead
     * of a range error. Other threads are returned untrimmed.
     */
    public static NutStackTrace fromThread(final _L_INutThread thread) {
        final Thread internalThread = _HandlerObject.requireNonNull(thread).unbox();
        final NutStackTrace trace = fromStackTraceElements(internalThread.getStackTrace());
        return
                trace.subList(internalThread == Thread.currentThread() ? Math.min(2, trace.size()) : 0);
    }

    /**
     * Boxes each array entry through Element::new into an Element array before wrapping it, so any
     * null entry fails in the Element constructor.
     */
    public static NutStackTrace fromStackTraceElements(final StackTraceElement[] elements) {
        return of(_HandlerArray.box(elements, Element::new, Element[]::new));
    }

    public static NutStackTrace fromThrowable(final Throwable e) {
        return fromStackTraceElements(e.getStackTrace());
    }

    public static NutStackTrace of(final Element ... elements) {
        return of(_HandlerCollection.asList(elements));
    }

    /**
     * Replaces the throwable's stack with this trace. Throwable.setStackTrace throws
     * NullPointerException for a null array or a null entry.
     */
    @Override
    public void apply(final Throwable e) {
        e.setStackTrace(unbox());
    }

    @Override
    public StackTraceElement[] unbox() {
        return _HandlerArrayFull.unbox(this);
    }

    @Override
    public NutStackTrace subList(final int fromIndex) {
        return subList(fromIndex, size());
    }

    /**
     * The super result is wrapped again with of, so chained calls still offer apply and unbox.
     */
    @Override
    public NutStackTrace subList(final int fromIndex,
                                 final int toIndex) {
        return of(super.subList(fromIndex, toIndex));
    }
}
