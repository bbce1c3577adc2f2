/*
 * Wraps a java.util.Locale, exposes its language, country, ISO3 codes and display names through
 * shorter accessors, and hands the wrapped object back through unbox. The constants mirror common
 * JDK locales, the of factories delegate to java.util.Locale.of, and setDefault changes the
 * JVM-wide default. equals and hashCode both depend only on the wrapped locale.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.reflect.common.API;

/**
 * 区域设置类型
 */
@API
public class Locale extends _Object implements _IBoxed<java.util.Locale> {
    public static final Locale ENGLISH = new Locale(java.util.Locale.ENGLISH);
    public static final Locale GERMAN = new Locale(java.util.Locale.GERMAN);
    /**
     * Built from a language code alone, so its country is empty; java.util.Locale lowercases the
     * language, which gives "es".
     */
    public static final Locale SPANISH = Locale.of("ES");
    public static final Locale JAPANESE = new Locale(java.util.Locale.JAPANESE);
    public static final Locale UK = new Locale(java.util.Locale.UK);
    public static final Locale US = new Locale(java.util.Locale.US);
    public static final Locale ROOT = new Locale(java.util.Locale.ROOT);

    /**
     * Replaces the JVM-wide default that ofDefault and locale-sensitive JDK calls then read; a
     * null argument fails with NullPointerException at unbox.
     */
    public static void setDefault(Locale locale){
        java.util.Locale.setDefault(locale.unbox());
    }

    private final java.util.Locale internalLocale;

    public Locale(java.util.Locale internalLocale){
        this.internalLocale = _L_HandlerObject.requireNonNull(internalLocale);
    }

    public static Locale of(String language, String country){
        return new Locale(java.util.Locale.of(language, country));
    }

    public static Locale of(String language){
        return new Locale(java.util.Locale.of(language));
    }

    /**
     * Captures the default current at call time; a later setDefault leaves instances already
     * created unchanged, because java.util.Locale is immutable.
     */
    public static Locale ofDefault(){
        return new Locale(java.util.Locale.getDefault());
    }

    public String language(){
        return this.internalLocale.getLanguage();
    }

    public String country(){
        return this.internalLocale.getCountry();
    }

    /**
     * The JDK getters for three-letter language and country codes throw MissingResourceException
     * when no such code exists.
     */
    public String iso3Language(){
        return this.internalLocale.getISO3Language();
    }

    public String iso3Country(){
        return this.internalLocale.getISO3Country();
    }

    /**
     * Display names are rendered in the JVM default display locale, so their text changes after
     * setDefault.
     */
    public String displayName(){
        return this.internalLocale.getDisplayName();
    }

    public String displayLanguage(){
        return this.internalLocale.getDisplayLanguage();
    }

    public String displayCountry(){
        return this.internalLocale.getDisplayCountry();
    }

    @Override
    public java.util.Locale unbox(){
        return this.internalLocale;
    }

    @Override
    public String toString(){
        return this.internalLocale.toString();
    }

    @Override
    public boolean equals(Object o){
        // The cast to Locale on the next step depends on o first passing the class filter against
        // this object's clazz; after that, the wrapped locales must be equal.
        return this == o || _L_HandlerOptional.ofNullable(o)
            .filterEqualsCast(this.getClazz())
            .filter(other -> _L_HandlerObject.equals(this.internalLocale, ((Locale) other).internalLocale))
            .isPresent();
    }

    @Override
    public int hashCode(){
        // Hashes only the wrapped locale, the same field that equals compares.
        return _L_HandlerObject.hash(this.internalLocale);
    }
}
