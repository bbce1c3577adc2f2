/*
 * Immutable wrapper around a non-null java.util.UUID that adds the library's comparable, boxed and
 * serializable contracts. The static factories build the inner value through the matching
 * java.util.UUID factory and wrap it. The getters read the inner value directly, while the
 * time-based getters translate the JDK's unsupported-operation error into the library's own
 * exception type. Equality, hashing, ordering and text form all come from the wrapped value.
 */
package nut.java.portable.lib.common.util.uuid;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class UUID extends _Object implements _IComparable<UUID>, _IBoxed<java.util.UUID>, _ISerializable {
    // object part
    private final java.util.UUID internalUuid;

    // Boxed Constructor
    public UUID(java.util.UUID internalUuid) {
        // Rejecting null here lets every other method dereference internalUuid without checks.
        this.internalUuid = _HandlerObject.requireNonNull(internalUuid);
    }

    public static UUID randomUuid(){
        // Version 4 random value from the JDK generator.
        return new UUID(java.util.UUID.randomUUID());
    }

    public static UUID nameUuidFromBytes(byte[] names){
        // Name-based version 3 value hashed from the given bytes, so equal byte arrays always give
        // equal results.
        return new UUID(java.util.UUID.nameUUIDFromBytes(names));
    }

    public static UUID fromString(String name){
        // Parses the standard hyphenated text form; malformed text fails in the JDK parser.
        return new UUID(java.util.UUID.fromString(name));
    }

    /**
     * The JDK raises UnsupportedOperationException for any UUID that is not time-based (version
     * 1); it is rethrown as NutUnsupportedOperationException with the original as cause, the same
     * pattern used by node and timestamp.
     */
    public int clockSequence(){
        try {
            return internalUuid.clockSequence();
        }
        catch (UnsupportedOperationException e){
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new, e);
        }
    }

    public long leastSignificantBits(){
        return internalUuid.getLeastSignificantBits();
    }

    public long mostSignificantBits(){
        return internalUuid.getMostSignificantBits();
    }

    public long node(){
        try {
            return internalUuid.node();
        }
        catch (UnsupportedOperationException e) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new, e);
        }
    }

    public long timestamp(){
        try {
            return internalUuid.timestamp();
        }
        catch (UnsupportedOperationException e) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new, e);
        }
    }

    public int variant(){
        return internalUuid.variant();
    }

    public int version(){
        return internalUuid.version();
    }

    @Override
    public java.util.UUID unbox() {
        // Returns the held instance itself, not a new one.
        return this.internalUuid;
    }

    @Override
    public String toString() {
        return this.internalUuid.toString();
    }

    @Override
    public int compareTo(UUID other) {
        // Order is the JDK's: signed comparison of the most significant bits first, then the least
        // significant.
        return this.internalUuid.compareTo(other.internalUuid);
    }

    @Override
    public boolean equals(Object o) {
        // Non-null o must pass filterEqualsCast against this object's Clazz before the wrapped
        // values are compared, so a null o gives false.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(this.internalUuid, ((UUID) other).internalUuid))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped value, matching the fields used by equals.
        return _HandlerObject.hash(this.internalUuid);
    }
}
