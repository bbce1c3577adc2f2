/*
 * Placeholder token rendered through the context: with a non-empty transformer it returns
 * transformKey(key, transformer), otherwise the key's looked-up value, failing with NutPHException
 * when the context has none.
 */
package nut.java.portable.lib.common.placeholder;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;

public class PHDynamicToken extends _Object implements _IPHToken {

    private final String key, transformer;

    public PHDynamicToken(String key, String transformer){
        this.key=key;
        this.transformer=transformer;
    }

    @Override
    public boolean isLiteral() {
        return false;
    }

    @Override
    public String computeValue(_IPHContext context) {
        if (_HandlerString.nonEmpty(transformer)){
                return context.transformKey(key,transformer);
        }else{
            return context.findValueOrThrow(key);
        }
    }
}
