/*
 * Turns elements of one type into another. Elements accepted by the converter's isEquals check are
 * cast and passed on. Other elements go through the fallback mapper when one is given, and are
 * dropped when it is null. Each split is wrapped with the same converter and fallback mapper, so
 * all pieces handle elements the same way.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.util.type._L_ITypeConverter;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._IUp;

public class FilterEqualsCastStream<T, A> extends MappingStream<T, A>
{
    private final _L_ITypeConverter<A> typeConverter;
    private final _IFunction<T, A> fallbackMapper;

    public FilterEqualsCastStream(_IUp<T> upstream, _L_ITypeConverter<A> typeConverter, _IFunction<T, A> fallbackMapper)
    {
        super(upstream);
        this.typeConverter = typeConverter;
        this.fallbackMapper = fallbackMapper;
    }

    @Override
    public void perform(T en)
    {
        if(typeConverter.isEquals(en)){
            downstream().perform(typeConverter.cast(en));
        }else{
            // A null fallback mapper makes this stage a pure filter and cast. With a mapper, every
            // input produces exactly one output.
            if(fallbackMapper != null){
                downstream().perform(fallbackMapper.exec(en));
            }
        }
    }

    @Override
    public _IUp<A> trySplit()
    {
        // A null split from upstream gives a null result, so this stage splits only when its
        // source can.
        return Optional.ofNullable(upstream().trySplit())
                       .map(up-> new FilterEqualsCastStream<>(up, typeConverter, fallbackMapper))
                       .orElseNull();
    }
}
