/*
 * Declares shared list and collection operations: filling a collection from an array or an
 * iterable, reversing a list, and sorting it with a default or a given comparator. fill returns
 * the same type parameter A that it receives.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.core._IService;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.util.collection._L_ICollectionService;
import nut.java.portable.lib.common.util.iterable._IIterable;

public interface _ICollectionService extends _IService, _L_ICollectionService {

    //将collection进行填充
    <T, A extends _ICollection<T>> A fill(A collection, T[] d);

    <T, A extends _ICollection<T>> A fill(A collection, _IIterable<T> d);

    //颠倒当前序列顺序
    <T> _IList<T> reverse(_IList<T> list);

    //利用默认的比较器对当前序列进行排序
    <T> _IList<T> sort(_IList<T> list);

    //利用指定的有关比较器对当前序列进行排序
    <T> _IList<T> sort(_IList<T> list, _IComparator<T> cmp);

}
