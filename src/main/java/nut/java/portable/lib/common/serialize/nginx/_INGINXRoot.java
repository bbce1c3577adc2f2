/*
 * Combines the nginx object contract with the serialized-object root contract for nginx objects.
 */
package nut.java.portable.lib.common.serialize.nginx;

import nut.java.portable.lib.common.serialize.core._ISObjectRoot;

public interface _INGINXRoot extends _INGINXObject, _ISObjectRoot<_INGINXObject> {
}
