/*
 * Combines the library iterator defaults with the lite list-iterator contract.
 */
package nut.java.portable.lib.common.util.iterator;

import nut.java.portable.lib.common.lite.util.iterator._L_IListIterator;

public interface _IListIterator<T> extends _IIterator<T>, _L_IListIterator<T> {

}
