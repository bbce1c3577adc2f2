package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.AccessPoint;
import nut.java.portable.reflect.common.Singleton;

/**
 * 全局枚举池脚手架
 */
@Singleton
@AccessPoint
public class EnumPool extends _Enum {

    // 唯一实例对象
    private static EnumPool instance;

    // 私有化构造方法,让外部无法直接实例化
    // Privatization constructing method to make external unable to instantiate directly
    private EnumPool() {
    }

    /**
     * 深度初始化
     */
    @Override
    protected void initDeep() {
        // 将默认枚举转地址赋值给全局枚举转字符串函数寄存器
        enumToStringMapper(Clazz::enumToString);
    }

    /**
     * <p>脚手架不存在单例参数时,返回新的单例</p>
     * <p>脚手架存在单例参数时,返回自身</p>
     * <p>When the scaffolding does not have a singleton parameter, the new singleton is returned</p>
     * <p>When scaffolding has singleton parameters, it returns to itself</p>
     *
     * @return instance
     */
    public static EnumPool instance() {
        // Created lazily on the first call; every later call returns the same object.
        if (instance == null) {
            // The field is set only after init() returns, and the cast narrows init()'s result
            // back to EnumPool.
            instance = ((EnumPool) new EnumPool().init());
        }
        return instance;
    }

    /**
     * 验证全部NUT类包含[枚举类]且[继承_Enum]字段是否合法
     * Verify that all nut classes contain [enum class] and [inherit _enum] fields are legal
     */
    public void validate() {
        ((Clazz.ClazzStream) Clazz.pool()
                .valuesStream()
                .filterNutCanonicalName() // 过滤全部NUT包名
                .filter(Clazz.of(_Enum.class)::isAssignableFrom)) // 过滤[继承_Enum]字段
                .forEachNut(Clazz::throwIfIllegalEnum); // 验证该字节码对象是否合法
    }

}
