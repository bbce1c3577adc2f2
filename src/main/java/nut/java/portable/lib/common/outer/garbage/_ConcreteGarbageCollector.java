package nut.java.portable.lib.common.outer.garbage;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.garbage.core._IGarbageCollector;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.core._L_L_I;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerLong;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.reflect.Modifier;
import nut.java.portable.lib.common.reflect._IAccessibleObject;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core.HashSet;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.reflect.common.IncompleteCoverage;

/**
 * Reference-counting collector. Released objects are kept until freeGarbage finds groups whose
 * counts are fully explained by references among themselves, which covers cycles.
 */
public class _ConcreteGarbageCollector extends _Object implements _IGarbageCollector {

    private final _ISet<_L_L_I> elements = HashSet.ofIdentity();

    public _ConcreteGarbageCollector() {
        super();
    }

    @Override
    public <T extends _L_L_I> boolean free(T object) {
        if (object != null) {
            object.subrefcnt();
            try (var ignored = this.elements.lock()) {
                // ADD EVERYTHING (OBJECT AND REFCNTS)
                // AFTER THAT, WE WILL FILTER THE SET TO REMOVE THE OK AND NO CIRCULAR REFERENCES THINGS
                this.elements.add(object);
            }
            // WE RETURN THE OBJECT FREE STATE
            return object.refcnt() == 0;
        }
        // WE CANT FREE A NULL OBJECT
        return false;
    }

    @Override
    public boolean freeGarbage() {
        try (var ignored = this.elements.lock()) {
            return freeGarbageDirect(elements);
        }
    }

    @IncompleteCoverage
    protected boolean freeGarbageDirect(_ISet<_L_L_I> elements) {
        _ISet<_L_L_I> freeElements = _HandlerCollection.factory().hashSetOfIdentity();
        for (_L_L_I element : elements) {
            if (freeElements.contains(element)) {
                // THE ELEMENT IS FREE, SKIP IT
                continue;
            }
            // THE ELEMENT ITSELF STARTS WITH ONE COUNT
            _IMap<_L_L_I, Long> elementsToCount = _HandlerMap.factory()
                .hashMapOfIdentity(_HandlerArray.as(Entry.of(element, 1L)));
            if (collectGarbage(element, elementsToCount) >= 0 && canFree(element, elementsToCount)) {
                // FREE ELEMENT AND CIRCULAR REFS
                freeElements.addAll(elementsToCount.keySet());
            }
        }
        // term ALL ELEMENTS SINCE THE FREE OBJECTS WERE FILTERED
        freeElements.forEachNut(_L_L_I::term);
        // RETURNS TRUE IF ANY ELEMENT WAS REMOVED
        return elements.removeAll(freeElements);
    }

    /**
     * Each reached object is counted once per referencing field, but recursion happens only on its
     * first sighting, so cycles terminate. Static fields are ignored.
     */
    protected long collectGarbage(_L_L_I object, _IMap<_L_L_I, Long> elementsToCount) {
        // WE AVOID RECURSION OVER THE SUB ELEMENTS KNOWING IF THEY EXISTS IN CURRENT OBJECT
        return Clazz.from(object)
            .allFields()
            .filterModifiers(PredicateBuilder.not(Modifier::isStatic))
            .map(_IAccessibleObject::enableAccess)
            .map(field -> field.get(object))
            .filterNonNull()
            .filterInstanceCast(Clazz.of(_L_L_I.class))
            .filter(entry -> elementsToCount.merge(entry, 1L, _L_HandlerLong::add).longValue() == 1L)
            .collect(Collectors.summingLong(entry -> 1L + collectGarbage(entry, elementsToCount)));
    }

    /**
     * Every reached object's refcnt must equal the references found inside the group. For example,
     * with A and B pointing at each other at refcnt 1, the map is A=2 (seed plus B) and B=1;
     * 1==2-1 and 1==1, so both are freed.
     */
    protected boolean canFree(_L_L_I object, _IMap<_L_L_I, Long> elementsToCount) {
        // THE OBJECT'S OWN STARTING COUNT IS NOT A REFERENCE
        return elementsToCount.entrySet().stream().allMatch(
            // CHECKSTYLE LineLength FOR 2+ LINES:OFF
            entry -> entry.key().refcnt() == entry.getValue() -
                (_HandlerObject.equals(entry.key(), object) ? 1 : 0)
            );
    }

}
