/*
 * Narrows the mutating, lookup, reading and parsing operations of a serialized object so they
 * return the concrete type T, which keeps call chains inside one family. The nested _IReader
 * builds typed values from raw strings and manages a set of targets through add, replace, pop,
 * poll and peek operations. Its Parameters add a cache flag and a default type value to the
 * string-reader parameters, and fix both at construction.
 */
package nut.java.portable.lib.common.serialize.core;

import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.serialize._L_ITypedSObject;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.reflect.common.AccessPoint;

public interface _ITypedSObject<T extends _ISObject> extends _ISObject, _L_ITypedSObject<T> {

    /**
     * Each override below changes only the return type to T; what the operation does comes from
     * the implementing class.
     */
    @Override
    T putSObject(_ISObject aValue, boolean aUseCache);

    @Override
    T putSObject(String aKey, _ISObject aValue, boolean aUseCache);

    @Override
    T putSObject(_ISObject aValue, boolean aIsByteString, boolean aUseCache);

    @Override
    T putSObject(String aKey, _ISObject aValue, boolean aIsByteString, boolean aUseCache);

    @Override
    T replaceSObject(int aIndex, _ISObject aValue, boolean aUseCache);

    @Override
    T addSObject(int aIndex, _ISObject aValue, boolean aUseCache);

    @Override
    T addSObject(_ISObject aValue, boolean aUseCache);

    @Override
    T replaceSObject(int aIndex, _ISObject aValue, boolean aIsByteString, boolean aUseCache);

    @Override
    T addSObject(int aIndex, _ISObject aValue, boolean aIsByteString, boolean aUseCache);

    @Override
    T addSObject(_ISObject aValue, boolean aIsByteString, boolean aUseCache);

    @Override
    T removeSObject(_ISObject aLiteral);

    @Override
    T findSObject(_ISObject aRoot);

    @Override
    T cacheSObject(_ISObject aValue);

    @Override
    T readFrom(_L_IInReader aReader, _IReadOption... aOptions);

    @Override
    T readFrom(_L_IInReader aReader, boolean aCache, _IReadOption... aOptions);

    @Override
    T readFrom(_L_IInReader aReader, int aTypeValue, _IReadOption... aOptions);

    @Override
    T readFrom(_L_IInReader aReader, boolean aCache, int aTypeValue, _IReadOption... aOptions);

    @Override
    T parse(String aContent, _IReadOption... aOptions);

    @Override
    T parse(String aContent, int aTypeValue, _IReadOption... aOptions);

    @Override
    T parse(String aContent, boolean aCache, _IReadOption... aOptions);

    @Override
    T parse(String aContent, boolean aCache, int aTypeValue, _IReadOption... aOptions);

    /**
     * Reader contract; TParameters is self-bounded, so each reader receives its own parameter
     * subclass.
     */
    interface _IReader<TObject extends _ISObject, TTyped extends _ITypedSObject<TObject>, TParameters extends _IReader.Parameters<TObject, TTyped, TParameters>>
            extends _IStringReader<TTyped, TParameters> {

        abstract class Parameters<TObject extends _ISObject, TTyped extends _ITypedSObject<TObject>, TParameters extends _IReader.Parameters<TObject, TTyped, TParameters>>
                extends _IStringReader.Parameters<TTyped, TParameters> {

            /**
             * The cache flag and default type value are final, so a Parameters instance never
             * changes them after construction.
             */
            private final boolean cache;
            private final int defaultTypeValue;

            /**
             * Copies by calling the accessors of the given instance, so values an anonymous
             * subclass returns through overridden accessors are the ones carried over.
             */
            public Parameters(TParameters aVariables) {
                super(aVariables);
                cache = aVariables.isCache();
                defaultTypeValue = aVariables.defaultTypeValue();
            }

            /**
             * Full constructor for the values the base string-reader parameters hold, which are
             * level, parent and option set.
             */
            public Parameters(boolean aCache, int aDefaultTypeValue, int aLevel, TTyped aParent, _IOrderedSet<_IReadOption> aOptionSet) {
                super(aLevel, aParent, aOptionSet);
                this.cache = aCache;
                this.defaultTypeValue = aDefaultTypeValue;
            }

            public boolean isCache() {
                return cache;
            }

            public int defaultTypeValue() {
                return defaultTypeValue;
            }

            public boolean isLiteral(_IReadOption aOption) {
                // LITERAL works as a blanket switch: if the set holds it, every option counts as
                // literal. For example, the set {LITERAL} makes isLiteral(X) true for any X.
                return optionSet().contains(aOption) || optionSet().contains(_ISObject.StandardReadOption.LITERAL);
            }

        }

        boolean hasTargets();

        @AccessPoint
        TTyped replaceTarget(int aIndex, TTyped aTarget);

        TTyped addTarget(TTyped aTarget);

        TTyped popTarget();

        TTyped pollTarget();

        @AccessPoint
        TTyped peekTarget();

        @AccessPoint
        TTyped peekLastTarget();

        TTyped box(TObject aResult);

        /**
         * Scalar factories receive the raw string text, while newSArray and newSObject below
         * receive only the parameters.
         */
        @AccessPoint
        TTyped newSEmpty(String aRawString, TParameters aParameters);

        @AccessPoint
        TTyped newSBoolean(String aRawString, TParameters aParameters);

        @AccessPoint
        TTyped newSInteger(String aRawString, TParameters aParameters);

        @AccessPoint
        TTyped newSDecimal(String aRawString, TParameters aParameters);

        @AccessPoint
        TTyped newSString(String aRawString, TParameters aParameters);

        @AccessPoint
        TTyped newSData(String aRawString, TParameters aParameters);

        @AccessPoint
        TTyped newSArray(TParameters aParameters);

        @AccessPoint
        TTyped newSObject(TParameters aParameters);

        /**
         * Plain negation of hasTargets, kept so callers can test for an empty target set directly.
         */
        default boolean hasNoTargets() {
            return !hasTargets();
        }

    }

}
