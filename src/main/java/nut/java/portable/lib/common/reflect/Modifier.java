/*
 * Wraps an int bit mask of Java declaration modifiers and answers flag queries by passing that
 * mask to the static tests of java.lang.reflect.Modifier. Field.modifiers() and
 * Parameter.modifiers() build a fresh instance from getModifiers() on every call, and
 * Field.isSerializable() relies on isStatic(). The static factories hold the JDK masks of flags
 * allowed for each declaration kind rather than the flags of one declaration. Equality, hash and
 * text all depend on the mask alone.
 */
package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

/**
 * {@link Modifier} is a Nut {@link Modifier}.<br/>
 * <p>Modifier of entry declaration.</p>
 */
@API
public class Modifier extends _Object {

    /**
     * Necessary modifier tag.
     */
    private final int mod;

    /**
     * <p>Constructor for {@link Modifier}.</p>
     *
     * @param mod <p>internal modifier of declaration entry.</p>
     */
    public Modifier(int mod) {
        // Any int is accepted unchecked; bits the JDK tests do not know are kept and still count
        // in equals and hashCode.
        this.mod = mod;
    }

    /**
     * <p>classModifiers.</p>
     */
    public static Modifier classModifiers() {
        // The result is a set of permitted flags, so classModifiers().isPublic() being true means
        // a class may be public, not that some class is.
        return new Modifier(java.lang.reflect.Modifier.classModifiers());
    }

    /**
     * <p>interfaceModifiers.</p>
     */
    public static Modifier interfaceModifiers() {
        return new Modifier(java.lang.reflect.Modifier.interfaceModifiers());
    }

    /**
     * <p>constructorModifiers.</p>
     */
    public static Modifier constructorModifiers() {
        return new Modifier(java.lang.reflect.Modifier.constructorModifiers());
    }

    /**
     * <p>methodModifiers.</p>
     */
    public static Modifier methodModifiers() {
        return new Modifier(java.lang.reflect.Modifier.methodModifiers());
    }

    /**
     * <p>fieldModifiers.</p>
     */
    public static Modifier fieldModifiers() {
        // For example, fieldModifiers().isStatic() and isTransient() are true because both flags
        // may appear on a field.
        return new Modifier(java.lang.reflect.Modifier.fieldModifiers());
    }

    /**
     * <p>parameterModifiers.</p>
     */
    public static Modifier parameterModifiers() {
        return new Modifier(java.lang.reflect.Modifier.parameterModifiers());
    }

    /**
     * <p>Getter for the field {@code mod}.</p>
     */
    public int mod() {
        // Every predicate and toString read the mask through this getter rather than the field.
        return mod;
    }

    /**
     * <p>isPublic.</p>
     */
    public boolean isPublic() {
        // Each test checks one bit: a mask of 9 (PUBLIC 1 plus STATIC 8) makes isPublic and
        // isStatic true and isPrivate false.
        return java.lang.reflect.Modifier.isPublic(mod());
    }

    /**
     * <p>isPrivate.</p>
     */
    public boolean isPrivate() {
        return java.lang.reflect.Modifier.isPrivate(mod());
    }

    /**
     * <p>isProtected.</p>
     */
    public boolean isProtected() {
        return java.lang.reflect.Modifier.isProtected(mod());
    }

    /**
     * <p>isStatic.</p>
     */
    public boolean isStatic() {
        return java.lang.reflect.Modifier.isStatic(mod());
    }

    /**
     * <p>isFinal.</p>
     */
    public boolean isFinal() {
        return java.lang.reflect.Modifier.isFinal(mod());
    }

    /**
     * <p>isSynchronized.</p>
     */
    public boolean isSynchronized() {
        return java.lang.reflect.Modifier.isSynchronized(mod());
    }

    /**
     * <p>isVolatile.</p>
     */
    public boolean isVolatile() {
        return java.lang.reflect.Modifier.isVolatile(mod());
    }

    /**
     * <p>isTransient.</p>
     */
    public boolean isTransient() {
        return java.lang.reflect.Modifier.isTransient(mod());
    }

    /**
     * <p>isNative.</p>
     */
    public boolean isNative() {
        return java.lang.reflect.Modifier.isNative(mod());
    }

    /**
     * <p>isInterface.</p>
     */
    public boolean isInterface() {
        return java.lang.reflect.Modifier.isInterface(mod());
    }

    /**
     * <p>isAbstract.</p>
     */
    public boolean isAbstract() {
        return java.lang.reflect.Modifier.isAbstract(mod());
    }

    /**
     * <p>isStrict.</p>
     */
    public boolean isStrict() {
        return java.lang.reflect.Modifier.isStrict(mod());
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>comparable values:</code> {@link #mod}.</p>
     */
    @Override
    public boolean equals(Object obj) {
        // Null gives false through the empty Optional; otherwise the object must pass the
        // getClazz() filter before the two masks are compared.
        return this == obj || Optional.ofNullable(obj)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(mod, ((Modifier) other).mod))
                .isPresent();
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>comparable hash:</code> {@link #mod}.</p>
     */
    @Override
    public int hashCode() {
        // Hashes only the mask, matching equals, so equal masks land in the same bucket.
        return _HandlerObject.hash(mod);
    }

    /**
     * {@inheritDoc}
     * <hr/>
     * <p><code>value of current entry</code>:</p>
     * <p>represent like valid code.</p>
     */
    @Override
    public String toString() {
        // Lists the set flags as keywords in the JDK's fixed order; mask 9 gives "public static".
        return java.lang.reflect.Modifier.toString(mod());
    }

}
