/*
 * Declares the root of a typed serialized-object family, plus a nested contract for converting any
 * serialized object into that family. A transfer looks up an action pair in a table keyed by the
 * source's type value. The pair creates an empty target, and then a before hook, the pair's own
 * copy step, and an after hook run in that order. The after hook runs only when the source matches
 * the context. The value factories delegate to root() and cast the result to the typed family.
 */
package nut.java.portable.lib.common.serialize.core;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.serialize._L_ISObjectRoot;
import nut.java.portable.lib.common.serialize.exception.NutSObjectUnsupportedTransferException;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.reflect.common.AccessPoint;

public interface _ISObjectRoot<TObject extends _ISObject> extends _ITypedSObject<TObject>, _L_ISObjectRoot<TObject> {

    interface _ITransfer<TObject extends _ISObject, TTyped extends _ITypedSObject<TObject>, TRoot extends _ISObjectRoot<TTyped>> extends _I {

        TRoot root();

        boolean matchesContext(_ISObject aSource);

        _IMap<Integer, _ICombinedAction<TObject, TTyped>> transferTable();

        default TTyped newSEmpty(boolean aUseCache) {
            // The cast to TTyped is unchecked, so a root that builds another type is not caught
            // here but only where the result is used.
            return (TTyped) root().newSEmpty(aUseCache);
        }

        default TTyped newSBoolean(boolean aUseCache) {
            return (TTyped) root().newSBoolean(aUseCache);
        }

        default TTyped newSInteger(boolean aUseCache) {
            return (TTyped) root().newSInteger(aUseCache);
        }

        default TTyped newSDecimal(boolean aUseCache) {
            return (TTyped) root().newSDecimal(aUseCache);
        }

        default TTyped newSString(boolean aUseCache) {
            return (TTyped) root().newSString(aUseCache);
        }

        default TTyped newSData(boolean aUseCache) {
            return (TTyped) root().newSData(aUseCache);
        }

        default TTyped newSArray(boolean aUseCache) {
            return (TTyped) root().newSArray(aUseCache);
        }

        default TTyped newSObject(boolean aUseCache) {
            return (TTyped) root().newSObject(aUseCache);
        }

        default _IAction<TObject, TTyped> beforeTransferAction() {
            // Both hooks default to _Handler::idle, so an implementation overrides only the hook
            // it needs.
            return _Handler::idle;
        }

        default _IAfterAction<TObject, TTyped> afterTransferAction() {
            return _Handler::idle;
        }

        default _ICombinedAction<TObject, TTyped> findCombinedAction(int aTypeValue) {
            // A type value missing from the table does not return null: the
            // NutSObjectUnsupportedTransferException constructor is handed to requireNonNull
            // together with the type value.
            return _HandlerObject.requireNonNull(transferTable().find(aTypeValue),
                    NutSObjectUnsupportedTransferException::new,
                    aTypeValue);
        }

        default TTyped transfer(_ISObject aSource, boolean aUseCache) {
            _ICombinedAction<TObject, TTyped> oAction =
                    findCombinedAction(_ISObject.typeValueFrom(_ISObject.isRootFrom(aSource) ? aSource.getChild() : aSource));

            // The target is created once, before either hook, so the before hook, the copy and the
            // after hook all work on the same instance.
            TTyped oTarget = oAction.newInstance(aUseCache);

            beforeTransferAction().transfer(aSource, oTarget);
            oAction.transfer(aSource, oTarget);

            if (matchesContext(aSource)) {
                // The after hook takes a TTyped source, so the source is cast here, and only after
                // matchesContext has accepted it.
                afterTransferAction().transfer(_HandlerObject.cast(aSource), oTarget);
            }

            return oTarget;
        }

        default TTyped newInstance(int aTypeValue) {
            // A null type value returns null at once, with no table lookup and so no
            // unsupported-transfer exception.
            if (_ISObject.isNullType(aTypeValue)) {
                return null;
            }

            // Instances made from a bare type value always bypass the cache.
            return findCombinedAction(aTypeValue).newInstance(false);
        }

        /**
         * Pairs creating a target with filling it for a single type value, which is the unit
         * stored in transferTable.
         */
        interface _ICombinedAction<TObject extends _ISObject, TTyped extends _ITypedSObject<TObject>> extends _I {

            TTyped newInstance(boolean aUseCache);

            void transfer(_ISObject aSource, TTyped aTarget);

        }

        @FunctionalInterface
        interface _IAction<TObject extends _ISObject, TTyped extends _ITypedSObject<TObject>> extends _I {

            void transfer(@AccessPoint _ISObject aSource, @AccessPoint TTyped aTarget);

        }

        @FunctionalInterface
        interface _IAfterAction<TObject extends _ISObject, TTyped extends _ITypedSObject<TObject>> extends _I {

            void transfer(@AccessPoint TTyped aSource, @AccessPoint TTyped aTarget);

        }

    }

}
