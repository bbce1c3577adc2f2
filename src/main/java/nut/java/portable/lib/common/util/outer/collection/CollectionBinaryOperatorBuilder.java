package nut.java.portable.lib.common.util.outer.collection;

import nut.java.portable.lib.common.function.BinaryOperatorBuilder;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.stream.Stream;

/**
 * CollectionBinaryOperatorBuilder
 * <p>
 * 容器 两个 相同类型的元素 合并为一个 相同类型的元素 为 _IBinaryOperator 设计者们提供的容器版
 * 适配关系 <T_IN1, _ICollection<T_IN2>, _ICollection<T_OUT>> -> <_ICollection<T>, _ICollection<T>, _ICollection<T>>,
 * 连接多个 _ICollection
 */
public class CollectionBinaryOperatorBuilder<T> extends BinaryOperatorBuilder<T> {

    /**
     * build a new CollectionBinaryOperatorBuilder
     *
     * @param internalBinaryOperator the internalBinaryOperator
     */
    public CollectionBinaryOperatorBuilder(_IBinaryOperator<T> internalBinaryOperator) {
        super(internalBinaryOperator);
    }


    /**
     * 建立 因变量为 _ISet 的 _IBinaryOperator
     *
     * @param <T> 集合内的元素类型
     *
     * @return 适配 _IBinaryOperator
     */
    public static <T> CollectionBinaryOperatorBuilder<_ISet<T>> set() {
        // Both sets are streamed into a newly collected set, so elements found in both appear once
        // and neither input set is modified.
        return new CollectionBinaryOperatorBuilder<>((aSet, bSet) -> Stream.of(aSet, bSet)
                .flatMap(_ICollection::stream)
                .collect(Collectors.toSet()));
    }


    /**
     * 建立 因变量为 _ICollection 的 _IBinaryOperator
     *
     * @param <T> 集合内的元素类型
     *
     * @return 适配 _IBinaryOperator
     */
    public static <T> CollectionBinaryOperatorBuilder<_ICollection<T>> collection() {
        // The elements of aCollection are streamed before those of bCollection into a newly
        // collected container, and the inputs are not modified.
        return new CollectionBinaryOperatorBuilder<>((aCollection, bCollection) -> Stream.of(aCollection, bCollection)
                .flatMap(_ICollection::stream)
                .collect(Collectors.toCollection()));
    }


    /**
     * 建立 因变量为 _IList 的 _IBinaryOperator
     *
     * @param <T> 集合内的元素类型
     *
     * @return 适配 _IBinaryOperator
     */
    public static <T> CollectionBinaryOperatorBuilder<_IList<T>> list() {
        // The result keeps the elements of aList ahead of those of bList, and both input lists are
        // left as they were.
        return new CollectionBinaryOperatorBuilder<>((aList, bList) -> Stream.of(aList, bList)
                .flatMap(_ICollection::stream)
                .collect(Collectors.toList()));
    }


}
