/*
 * Redirect options that pass a fixed JDK ProcessBuilder.Redirect straight through. INHERIT shares
 * the parent's stream and DISCARD drops output.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

@API
public class StandardRedirect extends _Enum implements _IRedirect {

    public static final StandardRedirect INHERIT = new StandardRedirect(ProcessBuilder.Redirect.INHERIT);
    public static final StandardRedirect DISCARD = new StandardRedirect(ProcessBuilder.Redirect.DISCARD);

    private @Order(1)
    final ProcessBuilder.Redirect internalRedirect;

    protected StandardRedirect(ProcessBuilder.Redirect internalRedirect) {
        // A null redirect is rejected at construction, so unbox() always has a value for the JDK
        // builder.
        this.internalRedirect = _HandlerObject.requireNonNull(internalRedirect);
    }

    @Override
    public ProcessBuilder.Redirect unbox() {
        return internalRedirect;
    }

    /**
     * Not piped, so _IProcessBuilder.start submits no transfer task for this stream. The matching
     * Outcome stream is then an empty NullInStream.
     */
    @Override
    public boolean isPiped() {
        return false;
    }

}
