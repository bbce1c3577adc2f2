/*
 * Supplies the characters Windows does not allow in file names, both as a raw string and as a
 * regex character class compiled once from that same string.
 */
package nut.java.portable.lib.common.shell.windows;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.util.regex.Pattern;

public abstract class CommonWindowsShellService extends _Object
        implements _IWindowsShellService {
    // ******************************************************************************

    protected static final String ILLEGAL_FILE_NAME_CHARACTERS = "<>:\"/\\\\|?*";
    /**
     * The backslash is doubled in the string so that inside the brackets it is escaped and the
     * class matches one literal backslash.
     */
    protected static final Pattern ILLEGAL_FILE_NAME_CHARACTERS_PATTERN =
            Pattern.compile("[" + ILLEGAL_FILE_NAME_CHARACTERS + "]");

    // ******************************************************************************

    @Override
    public String illegalFileNameCharacters() {
        return ILLEGAL_FILE_NAME_CHARACTERS;
    }

    @Override
    public Pattern illegalFileNameCharactersPattern() {
        return ILLEGAL_FILE_NAME_CHARACTERS_PATTERN;
    }
}
