/*
 * Stream of annotations that keeps its own type across chained operations, because newBoxed
 * rewraps each derived stream as an AnnotationStream. filterAnnotationType reads each annotation's
 * annotationType, wraps it as a Clazz and passes it to the caller's predicate, so callers test the
 * library's class wrapper rather than java.lang.Class.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.annotation.Annotation;

import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.stream.BoxedStream;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class AnnotationStream<T extends Annotation> extends BoxedStream<T, AnnotationStream<T>> {
    public AnnotationStream(Stream<T> internalStream) {
        super(internalStream);
    }

    public AnnotationStream<T> filterAnnotationType(_IPredicate<Clazz<?>> predicate) {
        return filter(PredicateBuilder.test(Annotation::annotationType, clazz -> predicate.test(Clazz.of(clazz))));
    }

    @Override
    protected AnnotationStream<T> newBoxed(Stream<T> internalStream) {
        return new AnnotationStream<>(internalStream);
    }
}
