/*
 * Supplies placeholder values: findValue looks up a key, transformKey handles keys carrying a
 * transformer, and findValueOrThrow turns a null lookup into a NutPHException naming the key.
 */
package nut.java.portable.lib.common.placeholder;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._HandlerException;

public interface _IPHContext extends _I {
    String findValue(String key);
    String transformKey(String key, String transformer);

    default String findValueOrThrow(String key){
        String value= findValue(key);
        if(value==null){
            throw (NutPHException) _HandlerException.newOptionInstance(NutPHException::new,"key",new Object[]{key});
        }
        return value;
    }
}
