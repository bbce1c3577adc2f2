/*
 * Default annotation lookups for wrappers of JDK AnnotatedElement values: every method takes a
 * Clazz, rejects a null one through requireNonNull, unboxes it and asks the wrapped element.
 * Single lookups come in a nullable form and an Optional form built on it, while the ByType and
 * whole-set lookups return streams, with AnnotationStream for the whole-set ones. The declared
 * variants skip annotations inherited from superclasses.
 */
package nut.java.portable.lib.common.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public interface _IAnnotatedElement<T extends AnnotatedElement> extends _I, _IBoxed<T> {

    default <B extends Annotation> boolean isAnnotationPresent(final Clazz<B> annotationClass) {
        // True when getAnnotation would find the annotation, so inherited ones count too.
        return unbox().isAnnotationPresent(_HandlerObject.requireNonNull(annotationClass).unbox());
    }

    /**
     * @see AnnotatedElement#getAnnotation
     */
    default <B extends Annotation> B annotation(final Clazz<B> annotationClass) {
        return unbox().getAnnotation(_HandlerObject.requireNonNull(annotationClass).unbox());
    }

    /**
     * @see AnnotatedElement#getAnnotation
     * @see #annotation(Clazz)
     */
    default <B extends Annotation> Optional<B> findAnnotation(final Clazz<B> annotationClass) {
        // Empty when the annotation is absent, since annotation() then returns null.
        return Optional.ofNullable(annotation(annotationClass));
    }

    /**
     * @see AnnotatedElement#getAnnotationsByType
     * @see #annotation(Clazz)
     * @see #findAnnotation
     */
    default <B extends Annotation> Stream<B> findAnnotationsByType(final Clazz<B> annotationClass) {
        // Unlike annotation(), also looks through a repeatable annotation's container, so repeated
        // uses come back as separate elements.
        return Stream.of(unbox().getAnnotationsByType(_HandlerObject.requireNonNull(annotationClass).unbox()));
    }

    /**
     * @see AnnotatedElement#getDeclaredAnnotationsByType
     * @see #findAnnotationsByType
     */
    default <B extends Annotation> Stream<B> findDeclaredAnnotationsByType(final Clazz<B> annotationClass) {
        return Stream.of(unbox().getDeclaredAnnotationsByType(_HandlerObject.requireNonNull(annotationClass).unbox()));
    }

    /**
     * @see AnnotatedElement#getDeclaredAnnotation
     * @see #annotation
     */
    default <B extends Annotation> B declaredAnnotation(final Clazz<B> annotationClass) {
        return unbox().getDeclaredAnnotation(_HandlerObject.requireNonNull(annotationClass).unbox());
    }

    /**
     * @see #declaredAnnotation
     */
    default <B extends Annotation> Optional<B> findDeclaredAnnotation(final Clazz<B> annotationClass) {
        return Optional.ofNullable(declaredAnnotation(annotationClass));
    }

    default AnnotationStream<Annotation> annotations() {
        // An element with no annotations yields an empty stream, not null.
        return Stream.of(unbox().getAnnotations()).box(AnnotationStream::new);
    }

    /**
     * @see AnnotatedElement#getDeclaredAnnotations
     * @see #findDeclaredAnnotationsByType
     */
    default AnnotationStream<Annotation> declaredAnnotations() {
        return Stream.of(unbox().getDeclaredAnnotations()).box(AnnotationStream::new);
    }
}
