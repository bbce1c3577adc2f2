/*
 * Supplies the Linux rule for illegal file-name characters, where only '/' is forbidden, as both a
 * string and a precompiled pattern for subclasses.
 */
package nut.java.portable.lib.common.shell.linux;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.util.regex.Pattern;

/**
 * Linux命令接口
 */
public abstract class CommonLinuxShellService extends _Object implements _ILinuxShellService {
    protected static final String ILLEGAL_FILE_NAME_CHARACTERS = "/";
    /**
     * A character class for the same single slash as the string above, so the two must be changed
     * together.
     */
    protected final static Pattern ILLEGAL_FILE_NAME_CHARACTERS_PATTERN = Pattern.compile("[/]");

    //region Readable(Get)
    /*非法文件名*/
    @Override
    public String illegalFileNameCharacters() {
        return ILLEGAL_FILE_NAME_CHARACTERS;
    }

    @Override
    public Pattern illegalFileNameCharactersPattern() {
        return ILLEGAL_FILE_NAME_CHARACTERS_PATTERN;
    }
    //endregion
}
