/*
 * Starts new trees: one generic root constructor and one per text format, matching the format
 * flags on every node.
 */
package nut.java.portable.lib.common.lite.serialize;

import nut.java.portable.lib.common.lite.core._L_I;

public interface _L_ISObjectFactory extends _L_I {
    _L_ISObject newSObjectRoot();

    _L_ISObject newCsvRoot();

    _L_ISObject newJsonRoot();

    _L_ISObject newNginxRoot();

    _L_ISObject newTomlRoot();

    _L_ISObject newXmlRoot();

    _L_ISObject newYamlRoot();
}
