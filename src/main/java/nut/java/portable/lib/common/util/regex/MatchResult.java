/*
 * Wraps a java.util.regex.MatchResult so it can be used through the library's CommonMatchResult
 * API. Every query is passed straight to the wrapped result, and unbox returns that same object.
 * The constructor runs the delegate through _HandlerObject.requireNonNull before any method can
 * use it.
 */
package nut.java.portable.lib.common.util.regex;

import nut.java.portable.lib.common.core.CommonMatchResult;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public class MatchResult extends CommonMatchResult implements _IBoxed<java.util.regex.MatchResult> {

    private final java.util.regex.MatchResult internalMatchResult;

    public MatchResult(java.util.regex.MatchResult internalMatchResult) {
        this.internalMatchResult = internalMatchResult;
        _HandlerObject.requireNonNull(this.internalMatchResult);
    }

    @Override
    public java.util.regex.MatchResult unbox(){
        return this.internalMatchResult;
    }

    @Override
    public int start(){
        return this.internalMatchResult.start();
    }

    @Override
    public int start(int group){
        return this.internalMatchResult.start(group);
    }

    @Override
    public String group(int group){
        return this.internalMatchResult.group(group);
    }

    @Override
    public int groupCount(){
        return this.internalMatchResult.groupCount();
    }

    @Override
    public int end(){
        return this.internalMatchResult.end();
    }

    @Override
    public int end(int group){
        return this.internalMatchResult.end(group);
    }
}
