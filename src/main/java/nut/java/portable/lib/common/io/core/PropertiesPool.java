/*
 * Holds one Properties per Locale and resolves keys by walking the candidate locales in a fixed
 * fallback order. The order is the default locale, then that locale's language on its own, then
 * every stored locale with the same language, then English. findFirst and find both go through
 * stream, so they share this order. MAIN, TEST and AUDIT are shared instances. AUDIT also records
 * every key asked for through find.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core.Locale;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.collection.core.HashSet;
import nut.java.portable.lib.common.util.collection.core.SynchronizedSet;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core.HashMap;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collection.CollectionFunctionBuilder;
import nut.java.portable.lib.common.util.stream.Stream;

public
class PropertiesPool extends HashMap<Locale, Properties> {

    protected PropertiesPool() { }

    public static
    PropertiesPool newDummy() {
        return _HandlerMap.of(PropertiesPool::new);
    }

    public
    Stream<Properties> stream() {
        final Locale defaultLocale = Locale.ofDefault();
        final Stream<Locale> localeStream = Stream.of(defaultLocale);
        // Reduces the default locale to a locale built from its language alone.
        final Stream<Locale> languageStream = Stream.of(defaultLocale).map(Locale::language).map(Locale::of);
        // Takes every locale key in this pool whose language equals the default's. It can repeat
        // locales that the two streams above already produced, so the same Properties may come out
        // more than once.
        final Stream<Locale> regionStream = Stream.of(this)
                .flatMap(CollectionFunctionBuilder.stream(_IMap::keySet))
                .filter(locale -> _HandlerObject.equals(locale.language(), defaultLocale.language()));
        final Stream<Locale> englishStream = Stream.of("en").map(Locale::of);
        // Chains the four candidate streams and looks each locale up in this map. Locales with no
        // entry are dropped, so a pool holding none of them gives an empty stream.
        return Stream.of(
                localeStream,
                languageStream,
                regionStream,
                englishStream
        ).flatMap(FunctionBuilder.identity()).map(this::find).filterNonNull();
    }

    public
    Optional<Properties> findFirst() {
        return stream().findFirst();
    }

    /**
     * For a locale that both pools hold, the Properties already here is updated in place through
     * Properties.mergeAll, and mergePriority decides per key which value wins.
     */
    public
    void merge(PropertiesPool pool, Properties.MergeStrategy mergePriority) {
        super.mergeAll(pool, (oldProperties, newProperties) -> oldProperties.mergeAll(newProperties, mergePriority));
    }

    /**
     * @see #findFirst()
     */
    public
    String find(String key) {
        // Asks each candidate Properties for the key and skips the ones without it. If no
        // candidate has the key, the result is null.
        return stream().map(properties -> properties.find(key)).filterNonNull().findAny().orElseNull();
    }

    public
    boolean isAuditing() {
        return false;
    }

    public
    _ISet<String> auditResults() {
        return _HandlerCollection.emptySet();
    }

    public static final PropertiesPool MAIN = new PropertiesPool();
    public static final PropertiesPool TEST = new PropertiesPool();
    /**
     * A pool that reports auditing, so callers can collect the keys requested during a run.
     */
    public static final PropertiesPool AUDIT = new PropertiesPool() {

        // Wrapped in a SynchronizedSet because find may run from several threads.
        private final _ISet<String> auditResults = new SynchronizedSet<>(new HashSet<>());

        @Override
        public
        boolean isAuditing() {
            return true;
        }

        @Override
        public
        _ISet<String> auditResults() {
            return _HandlerCollection.factory().newUnmodifiableSet(auditResults);
        }

        @Override
        public
        String find(String key) {
            // The key is recorded before the lookup, so keys with no value are recorded too.
            auditResults.add(key);
            return super.find(key);
        }
    };

}
