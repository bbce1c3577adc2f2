/*
 * Shared behaviour for wrappers of JDK methods and constructors: names, modifiers, varargs and
 * annotations are read from the unboxed Executable, while parameters, canonicalName and box are
 * left to implementers. computeParameters names cloned parameters from the Parameter.Pool entry
 * that matches the canonical name and parameter types, and parameter(index) and parameterTypes
 * build on parameters(). ExecutableStream adds name and modifier filters to streams of these
 * wrappers.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Executable;

import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchParameterException;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.util.iterator._L_IIterator;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.BoxedStream;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@SuppressWarnings("EmptyMethod")
@API
public interface _IExecutable<T extends Executable, A extends _IExecutable<T, A>> extends _IAccessibleObject<T, A> {

    abstract class ExecutableStream<B extends Executable, C extends _IExecutable<B, C>, D extends Stream<C>> extends BoxedStream<C, D> {

        public ExecutableStream(final Stream<C> internalStream) {
            super(internalStream);
        }

        public D filterName(final _IPredicate<String> predicate) {
            // Keeps the wrappers whose name() passes the predicate, through PredicateBuilder.test.
            return filter(PredicateBuilder.test(_IExecutable::name, predicate));
        }

        public D filterModifiers(final _IPredicate<Modifier> predicate) {
            // Tests a Modifier built fresh from getModifiers for each wrapper.
            return filter(PredicateBuilder.test(_IExecutable::modifiers, predicate));
        }

    }

    Parameter.ParameterStream parameters();

    String canonicalName();

    /**
     * @see Executable#getModifiers
     */
    default Modifier modifiers() {
        return new Modifier(unbox().getModifiers());
    }

    /**
     * @see Executable#getName
     */
    default String name() {
        return unbox().getName();
    }

    default Stream<CombinedType> parameterTypes() {
        return parameters().map(Parameter::combinedType);
    }

    /**
     * Clones the given parameters for this executable, naming them from the
     * parameter pool entry matching this executable, if one exists.
     */
    default Parameter.ParameterStream computeParameters(_IList<Parameter> parameters) {
        // Only the types of the given parameters take part in the pool lookup; their names do not.
        final Stream<CombinedType> parameterTypes = parameters.stream().map(Parameter::combinedType);
        // One iterator serves the whole call, so each clone takes the next pool name in stream
        // order; for parameters (int, String) and an entry listing x and y, the clones are named x
        // and y.
        final Optional<_IIterator<Parameter.Element>> iterator = Parameter.Pool.instance().findElementList(canonicalName(), parameterTypes).map(_IList::iterator);
        // With no matching pool entry the Optional stays empty and every clone gets a null name.
        return parameters.stream().map((parameter) -> parameter.clone(this,
                        iterator.map(_L_IIterator::next).map(Parameter.Element::name).orElseNull(),
                        parameter.combinedType())).box(Parameter.ParameterStream::new);
    }

    /**
     * @see Executable#getParameterAnnotations
     */
    default Stream<AnnotationStream<Annotation>> parameterAnnotations() {
        // Gives one AnnotationStream per parameter, in parameter order; a parameter with no
        // annotations gives an empty one.
        return Stream.of(unbox().getParameterAnnotations()).map((array) -> Stream.of(array).box(AnnotationStream::new));
    }

    /**
     * @see Executable#getParameterCount
     */
    @SuppressWarnings("unused")
    default int parameterCount() {
        return unbox().getParameterCount();
    }

    @SuppressWarnings("unused")
    default Parameter parameter(final int index) {
        // Walks parameters() past index entries; an index at or beyond the count leaves nothing
        // and throws NutNoSuchParameterException.
        return parameters().skip(index).findFirst().orElseThrow(() -> _HandlerException.newInstance(NutNoSuchParameterException::new));
    }

    /**
     * @see Executable#isVarArgs
     */
    default boolean isVarArgs() {
        return unbox().isVarArgs();
    }

    /**
     * @see Executable#toGenericString
     */
    @SuppressWarnings("unused")
    default String toGenericString() {
        return unbox().toGenericString();
    }
}
