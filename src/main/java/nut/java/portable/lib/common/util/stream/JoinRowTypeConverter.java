/*
 * Builds converters that treat a JoinRow as matching, or convert it, according to one side only,
 * while the other side's value is carried along unchanged. The factory left wraps a converter for
 * the left value and right wraps one for the right value. In each returned instance, isInstance,
 * cast and isEquals first keep only a non-null value that the generic JoinRow class filter
 * accepts, then delegate to the wrapped converter for the chosen side.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.util.type._L_ITypeConverter;
import nut.java.portable.lib.common.util.optional.Optional;

public abstract class JoinRowTypeConverter<TLeft, TRight> extends _Object
        implements _L_ITypeConverter<JoinRow<TLeft, TRight>> {

    /**
     * Requires a non-null converter; TLeft is not used in the result type, which pairs the
     * converted left type TLeft2 with an untouched TRight.
     */
    public static <TLeft, TLeft2, TRight> JoinRowTypeConverter<TLeft2, TRight> left(
            _L_ITypeConverter<TLeft2> typeConverter) {
        _HandlerObject
                .requireNonNull(typeConverter);
        return new JoinRowTypeConverter<TLeft2, TRight>() {
            @Override
            public boolean isInstance(Object o) {
                // A null input or a value rejected as a JoinRow yields false without reaching the
                // wrapped converter; otherwise the answer is whatever the converter says about the
                // left value.
                return Optional.ofNullable(o)
                        .filterEqualsCast(_L_HandlerClazz.ofGeneric(JoinRow.class))
                        .filter(row -> typeConverter.isInstance(row.left()))
                        .isPresent();
            }

            @Override
            public JoinRow<TLeft2, TRight> cast(Object value) {
                // A new JoinRow is created rather than changing the input: the left is replaced by
                // the converter's cast result and the right is reused as is. Null is returned when
                // the input is null or not accepted as a JoinRow.
                return (JoinRow) Optional.ofNullable(value)
                        .filterEqualsCast(_L_HandlerClazz.ofGeneric(JoinRow.class))
                        .map(row -> new JoinRow<>(typeConverter.cast(row.left()),
                                row.right()))
                        .orElseNull();
            }

            @Override
            public boolean isEquals(Object o) {
                // Same gate as isInstance, but delegates to the converter's isEquals check on the
                // left value.
                return Optional.ofNullable(o)
                        .filterEqualsCast(_L_HandlerClazz.ofGeneric(JoinRow.class))
                        .filter(row -> typeConverter.isEquals(row.left()))
                        .isPresent();
            }
        };
    }

    /**
     * Mirror of left: only the right value is checked or cast, and the left value is passed
     * through.
     */
    public static <TLeft, TRight, TRight2> JoinRowTypeConverter<TLeft, TRight2> right(
            _L_ITypeConverter<TRight2> typeConverter) {
        _HandlerObject
                .requireNonNull(typeConverter);
        return new JoinRowTypeConverter<TLeft, TRight2>() {
            @Override
            public boolean isInstance(Object o) {
                return Optional.ofNullable(o)
                        .filterEqualsCast(_L_HandlerClazz.ofGeneric(JoinRow.class))
                        .filter(row -> typeConverter.isInstance(row.right()))
                        .isPresent();
            }

            @Override
            public JoinRow<TLeft, TRight2> cast(Object value) {
                return (JoinRow) Optional.ofNullable(value)
                        .filterEqualsCast(_L_HandlerClazz.ofGeneric(JoinRow.class))
                        .map(row -> new JoinRow<>(row.left(),
                                typeConverter.cast(row.right())))
                        .orElseNull();
            }

            @Override
            public boolean isEquals(Object o) {
                return Optional.ofNullable(o)
                        .filterEqualsCast(_L_HandlerClazz.ofGeneric(JoinRow.class))
                        .filter(row -> typeConverter.isEquals(row.right()))
                        .isPresent();
            }
        };
    }

}
