package nut.java.portable.lib.common.util.outer.array;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * _HandlerArrayFull
 *
 * array 操作类, 与 _HandlerArray 缺功能互补,
 * 各种补充基于 _ICollection 的操作
 *
 */
public class _HandlerArrayFull extends _HandlerArray {

    /**
     * 受保护的构造器, 标记为 AccessPoint
     */
    @AccessPoint
    protected _HandlerArrayFull() {
    }


    /**
     * 获取当前 class 的行为扩展接口
     *
     * @return 行为扩展接口
     */
    public static _IArrayFullService service() {
        // The shared _IArrayFullService is looked up from instanceFactory() on each call rather
        // than cached, so every static method below uses whatever instance the factory holds at
        // that moment.
        return instanceFactory().sharedInstance(_IArrayFullService.class);
    }


    /**
     * 将容器转换为数组
     *
     * @param list 容器
     * @param <TContent> 数组内容的类型
     * @param <TBox> 容器内容的类型
     *
     * @return 数组
     */
    public static <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(_ICollection<TBox> list) {
        // Both unbox overloads only forward to service(), so their behaviour lives entirely in the
        // service implementation.
        return service().unbox(list);
    }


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
    public static <TContent, TBox extends _IBoxed<TContent>> TContent[] unbox(_ICollection<TBox> list,
                                                                              _IIntFunction<TContent[]> constructor) {
        return service().unbox(list, constructor);
    }


}
