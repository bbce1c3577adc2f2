/*
 * Marks the CSV object that serves as a root, joining the CSV object type with the root-transfer
 * contract.
 */
package nut.java.portable.lib.common.serialize.csv;

import nut.java.portable.lib.common.serialize.core._ISObjectRoot;

public interface _ICSVRoot extends _ICSVObject, _ISObjectRoot<_ICSVObject> {

}
