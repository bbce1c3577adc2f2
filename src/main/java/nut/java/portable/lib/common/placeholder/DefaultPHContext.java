/*
 * Resolves placeholder keys by lookup in the supplied map; transformKey applies no transformation
 * and returns the key name itself, not a looked-up value.
 */
package nut.java.portable.lib.common.placeholder;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.util.map.core._IMap;

public class DefaultPHContext extends _Object implements _IPHContext {

    private final _IMap<String,String> map;

    public DefaultPHContext(_IMap<String,String> map){
        this.map=map;
    }

    @Override
    public String findValue(String key) {
        return map.find(key);
    }

    @Override
    public String transformKey(String key, String transformer) {
        return key;
    }
}
