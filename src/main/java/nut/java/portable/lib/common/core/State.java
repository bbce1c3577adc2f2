/*
 * Three fixed instances, MUTABLE, TOLERANT and IMMUTABLE. Predicates group them: isSafe covers
 * MUTABLE and TOLERANT, and isUnmodifiable covers IMMUTABLE and TOLERANT, so TOLERANT belongs to
 * both groups.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerException;

/**
 * 操作状态以及锁状态
 */
public class State extends _Enum {
    /**
     * 可变状态
     */
    public static final State MUTABLE = new State(),
    /**
     * 宽容状态, 既视为安全也视为不可修改
     */
    TOLERANT = new State(),
    /**
     * 不可变状态
     */
    IMMUTABLE = new State();

    protected State(){
    }

    /**
     * Throws only for IMMUTABLE. TOLERANT passes even though isUnmodifiable is true for it.
     * Returns this, so the check can be written inline before further calls.
     */
    public State throwIfImmutable(){
        if(this.isImmutable()){
            throw _L_HandlerException.newInstance(NutUnsupportedOperationException::new);
        }
        return this;
    }

    public boolean isMutable(){
        return this == MUTABLE;
    }

    public boolean isImmutable(){
        return this == IMMUTABLE;
    }

    public boolean isTolerant(){
        return this == TOLERANT;
    }

    public boolean isSafe(){
        return this.in(MUTABLE, TOLERANT);
    }

    public boolean isUnmodifiable(){
        return this.in(IMMUTABLE, TOLERANT);
    }
}
