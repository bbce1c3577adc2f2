package nut.java.portable.lib.common.util.outer.array;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.util.array.core._IArrayService;
import nut.java.portable.lib.common.util.collection.core._ICollection;

/**
 * _IArrayFullService
 *
 * array 操作扩展类, 与 _IArrayService 缺功能互补,
 * 各种补充基于 _ICollection 的操作
 *
 */

public interface _IArrayFullService extends _IArrayService {


    /**
     * 将容器转换为数组
     *
     * @param list 容器
     * @param <TContent> 数组内容的类型
     * @param <TBox> 容器内容的类型
     *
     * @return 数组
     */
    <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(_ICollection<TBox> list);


    /**
     * 将容器转换为数组
     *
     * @param list 容器
     * @param constructor 数组实例化器
     * @param <TContent> 数组内容的类型
     * @param <TBox> 容器内容的类型
     *
     * @return 数组
     */
    <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(_ICollection<TBox> list,
                                                                _IIntFunction<TContent[]> constructor);


}
