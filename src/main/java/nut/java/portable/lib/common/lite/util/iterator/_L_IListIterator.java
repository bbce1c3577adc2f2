/*
 * Adds backward movement, index queries and in-place insertion or replacement to the library
 * iterator.
 */
package nut.java.portable.lib.common.lite.util.iterator;

public interface _L_IListIterator<T> extends _L_IIterator<T> {

    void replace(T value);

    void add(T value);

    T prev();

    int nextIndex();

    int prevIndex();

    boolean hasPrev();
}
