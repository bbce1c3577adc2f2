/*
 * Declares factories for lists, a stack, dequeues, and sets in hash, identity and class variants.
 * Each linked-hash variant returns _L_IDistinctList, so its result also offers list operations.
 */
package nut.java.portable.lib.common.lite.util.collection;

import nut.java.portable.lib.common.lite.core._L_IFactory;
import nut.java.portable.reflect.common.API;

@API
public interface _L_ICollectionFactory extends _L_IFactory {

    <T> _L_IList<T> newArrayList();

    <T> _L_IList<T> newLinkedList();


    <T> _L_IStack<T> newArrayListStack();


    <T> _L_IDequeue<T> newArrayListDequeue();

    <T> _L_IDequeue<T> newLinkedListDequeue();


    <T> _L_ISet<T> newHashSet();

    <T> _L_IDistinctList<T> newLinkedHashSet();


    <T> _L_ISet<T> hashSetOfIdentity();

    <T> _L_IDistinctList<T> linkedHashSetOfIdentity();


    <T> _L_ISet<T> newClassHashSet();

    <T> _L_IDistinctList<T> newClassLinkedHashSet();

}
