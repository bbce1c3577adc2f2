/*
 * Three-part numeric version whose components may each be null, built directly or parsed from
 * dot-separated text. Getters and compareTo read null components as 0, while equals, hashCode and
 * toString use the stored values as they are. So "1.2" and "1.2.0" compare as 0 yet are not equal.
 * Ordering is numeric per component: major first, then minor, then patch.
 */
package nut.java.portable.lib.common.version;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerInteger;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.string._HandlerStringFull;
import nut.java.portable.lib.common.util.regex.Pattern;

public class Version extends _Object  implements _IComparable<Version>, _ISerializable {
    private final Integer major;
    private final Integer minor;
    private final Integer patch;

    public Version(Integer major, Integer minor, Integer patch){
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static Version fromString(String versionString){
        // The dot is escaped because the pattern is a regex; each piece becomes an Integer, so
        // "1.2" gives [1, 2].
        Integer[] parts = Pattern.compile("\\.").splitAsStream(versionString)
                .map(_L_HandlerInteger::valueOf)
                .toArray(Integer[]::new);
        return new Version(
                parts[0],
                _HandlerArray.length(parts) > 1 ? parts[1] : null,
                _HandlerArray.length(parts) > 2 ? parts[2] : null
        );
    }

    public static Version ofParts(Integer major, Integer minor, Integer patch) {
        return new Version(major, minor, patch);
    }

    public int major() {
        // A null component reads as 0 here and in minor and patch.
        return Optional.ofNullable(this.major).orElse(0);
    }

    public int minor() {
        return Optional.ofNullable(this.minor).orElse(0);
    }

    public int patch() {
        return Optional.ofNullable(this.patch).orElse(0);
    }

    @Override
    public boolean equals(Object o) {
        // A null o gives false; a non-null o must pass filterEqualsCast against this Clazz, then
        // all three raw fields must match, null only matching null.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(this.major, ((Version) other).major)
                && _HandlerObject.equals(this.minor, ((Version) other).minor)
                && _HandlerObject.equals(this.patch, ((Version) other).patch))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(major, minor, patch);
    }

    @Override
    public String toString(){
        return _HandlerStringFull.joinDot(this.major, this.minor, this.patch);
    }

    @Override
    public int compareTo(Version o) {
        // Returns a difference rather than -1/0/1, e.g. 1.10.0 against 1.9.5 gives 10 - 9 = 1,
        // since minor is compared as a number rather than as text.
        if(!_HandlerObject.equals(major(), o.major()))
            return major() - o.major();
        if(!_HandlerObject.equals(minor(), o.minor()))
            return minor() - o.minor();
        return patch() - o.patch();
    }
}
