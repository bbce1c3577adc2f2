/*
 * Three graded match levels, NONE, PARTIAL and ALL, held as shared instances with ranks 0 to 2 and
 * compared by identity; min and max combine two levels by that rank.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.handler._HandlerObject;

public class StreamMatch extends _Enum {
    // static instances
    public static final StreamMatch NONE = new StreamMatch(0);
    public static final StreamMatch PARTIAL = new StreamMatch(1);
    public static final StreamMatch ALL = new StreamMatch(2);
    // object part
    @Order(1)
    private final int value;

    // constructor
    protected StreamMatch(int value) {
        this.value = value;
    }

    /**
     * NONE is skipped, so the other side is returned; otherwise the lower rank wins and ties
     * return this, e.g. ALL.min(PARTIAL) gives PARTIAL.
     */
    public StreamMatch min(StreamMatch other){
        if(this == NONE)
            return other;
        if(other == NONE)
            return this;
        return this.value > _HandlerObject.requireNonNull(other).value ? other : this;
    }

    /**
     * Mirror of min with ALL as the skipped side: PARTIAL.max(ALL) gives PARTIAL, while
     * NONE.max(PARTIAL) gives PARTIAL by rank.
     */
    public StreamMatch max(StreamMatch other){
        if(this == ALL)
            return other;
        if(other == ALL)
            return this;
        return this.value < _HandlerObject.requireNonNull(other).value ? other : this;
    }
}
