/*
 * Extends _L_HandlerCharacter with a static accessor returning the shared _ICharacterService,
 * obtained through the inherited instance factory.
 */
package nut.java.portable.lib.common.handler;

import nut.java.portable.lib.common.core._ICharacterService;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerCharacter;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerCharacter
        extends _L_HandlerCharacter {

    @AccessPoint
    protected _HandlerCharacter() {
        super();
    }

    /**
     * The lookup repeats on every call, because no result is cached in this class.
     */
    public static _ICharacterService service() {
        return instanceFactory().sharedInstance(_ICharacterService.class);
    }
}
