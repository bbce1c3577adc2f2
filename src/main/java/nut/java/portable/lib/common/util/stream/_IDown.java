package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.core._I;

/**
 * 下游自由区，该区域序列自由编排决定上游（本地）接口
 */
public interface _IDown<T> extends _I {
    // 接受上游，本地执行处理
    void perform(T obj);
}
