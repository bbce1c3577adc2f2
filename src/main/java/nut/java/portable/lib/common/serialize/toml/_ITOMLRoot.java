/*
 * Combines the TOML object contract with the generic root contract, typed on TOML objects, so one
 * value can act as a document root.
 */
package nut.java.portable.lib.common.serialize.toml;

import nut.java.portable.lib.common.serialize.core._ISObjectRoot;

public interface _ITOMLRoot extends _ITOMLObject, _ISObjectRoot<_ITOMLObject> {
}
