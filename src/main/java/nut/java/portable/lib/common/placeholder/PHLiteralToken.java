/*
 * Fixed template text that renders exactly as stored and ignores the context; the parser creates
 * it for text outside placeholders.
 */
package nut.java.portable.lib.common.placeholder;

import nut.java.portable.lib.common.core._Object;

public class PHLiteralToken extends _Object implements _IPHToken {

    private final String value;

    public PHLiteralToken(String value){
        this.value=value;
    }

    @Override
    public boolean isLiteral() {
        return true;
    }

    @Override
    public String computeValue(_IPHContext context) {
        return value;
    }
}
