package nut.java.portable.lib.common.lite.util.map;

import nut.java.portable.lib.common.lite.core._L_IService;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;

/**
 * Service for filling and creating maps from entries or from other maps.
 */
public interface _L_IMapService extends _L_IService {

    <T, A, B extends _L_IMap<T, A>> B fill(B map, _L_IEntry<T, A>[] keys);

    <T, A, B extends _L_IMap<T, A>> B fill(B map, _L_IMap<T, A> other);

    <T, A, B extends _L_IMap<T, A>> B of(_ISupplier<B> mapSupplier, _L_IEntry<T, A>[] keys);

    <T, A, B extends _L_IMap<T, A>> B ofThreshold(_IFunction<Integer, B> mapSupplier, _L_IEntry<T, A>[] keys);

    <T, A, B extends _L_IMap<T, A>> B of(_ISupplier<B> mapSupplier, _L_IMap<T, A> other);

    <T, A, B extends _L_IMap<T, A>> B ofThreshold(_IFunction<Integer, B> mapSupplier, _L_IMap<T, A> other);
}
