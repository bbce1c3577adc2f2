/*
 * Caches token instructions in a lazily created singleton: ofCharacter and ofString return the
 * instruction stored for a value, creating a CharacterTokenInstruction or StringTokenInstruction
 * on the first request, so equal values share one instance.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.util.map.core.HashMap;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.reflect.common.Singleton;

@Singleton
public class TokenInstructions extends _Object {
    
    private static TokenInstructions instance;
    
    public static TokenInstructions instance() {
        // The instance, and with it both tables, is created on the first call that reaches
        // instance().
        if (instance == null) {
            instance = new TokenInstructions();
        }
        return instance;
    }
    
    public static _ITokenInstruction ofCharacter(char value) {
        return instance().characterTable.computeIfAbsent(value,
                CharacterTokenInstruction::new);
    }
    
    public static _ITokenInstruction ofString(String value) {
        return instance().stringTable.computeIfAbsent(value,
                StringTokenInstruction::new);
    }
    
    private final _IMap<Character, _ITokenInstruction> characterTable;
    
    private final _IMap<String, _ITokenInstruction> stringTable;
    
    private TokenInstructions() {
        this.characterTable = new HashMap<>();
        this.stringTable    = new HashMap<>();
    }
    
}
