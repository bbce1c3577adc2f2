/*
 * Combines the JSON object contract with the serialized-object root contract for JSON objects.
 */
package nut.java.portable.lib.common.serialize.json;

import nut.java.portable.lib.common.serialize.core._ISObjectRoot;

public interface _IJSONRoot extends _IJSONObject, _ISObjectRoot<_IJSONObject> {

}
