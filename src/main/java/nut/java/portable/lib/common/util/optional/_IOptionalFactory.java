/*
 * Joins the general factory contract with the optional factory contract and adds no members.
 */
package nut.java.portable.lib.common.util.optional;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.lib.common.lite.util.optional._L_IOptionalFactory;

public interface _IOptionalFactory extends _IFactory, _L_IOptionalFactory
{}
