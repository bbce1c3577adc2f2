/*
 * Static access points that return the shared entry factory and entry service, each obtained from
 * the inherited instance factory by its interface class.
 */
package nut.java.portable.lib.common.util.entry.handler;

import nut.java.portable.lib.common.lite.outer.util.entry._L_HandlerEntry;
import nut.java.portable.lib.common.util.entry.core._IEntryFactory;
import nut.java.portable.lib.common.util.entry.core._IEntryService;
import nut.java.portable.reflect.common.AccessPoint;

public class _HandlerEntry extends _L_HandlerEntry {
  /**
   * Protected constructor; callers use the static methods instead of creating a handler.
   */
  @AccessPoint
  protected _HandlerEntry() {
  }

  public static _IEntryFactory factory() {
    return instanceFactory().<_IEntryFactory> sharedInstance(_IEntryFactory.class);
  }

  public static _IEntryService service() {
    return instanceFactory().<_IEntryService> sharedInstance(_IEntryService.class);
  }
}
