/*
 * Pair of a left and a right value held in final fields with no null checks, used as the row type
 * that the JoinRow builders transform on one side while carrying the other side along.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.core._Object;

public class JoinRow<TLeft, TRight> extends _Object {

    private final TLeft left;
    private final TRight right;

    public JoinRow(TLeft left, TRight right) {
        this.left = left;
        this.right = right;
    }

    public TRight right() {
        return right;
    }

    public TLeft left() {
        return left;
    }
}
