/*
 * A string leaf node of type 5 that keeps its raw text and derives the boolean, byte, decimal and
 * integer views by converting that text anew on each call. A null text makes every getter return
 * null.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerBoolean;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class XMLString extends CommonXMLObject {
    private String value;

    @Override
    public int getTypeValue() {
        return 5;
    }

    @Override
    public String getString() {
        return this.value;
    }

    @Override
    public Boolean getBoolean() {
        // The text is converted on each call and nothing is cached, so a later setString changes
        // all derived views.
        return Optional.ofNullable(this.value).map(_L_HandlerBoolean::valueOf).orElseNull();
    }

    @Override
    public byte[] getData() {
        return Optional.ofNullable(this.value).map(_ISObject::toData).orElseNull();
    }

    @Override
    public BigDecimal getDecimal() {
        // A value such as "1.50" is parsed by the library's BigDecimal constructor on every call.
        return Optional.ofNullable(this.value).map(BigDecimal::new).orElseNull();
    }

    @Override
    public BigInteger getInteger() {
        // The text is parsed by the library's BigInteger constructor, for example "42".
        return Optional.ofNullable(this.value).map(BigInteger::new).orElseNull();
    }

    @Override
    public _IXMLObject setString(final String string) {
        this.value = string;
        return this;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@code true} if the internal object is {@code null},
     * {@code false} otherwise.
     */
    @Override
    public boolean isNull() {
        return this.value == null;
    }

    @Override
    public boolean isProcessorRequired() {
        // Decided from the text alone: a value of "" gives true, and "abc" gives false.
        return _HandlerString.isEmpty(this.getString());
    }

    @Override
    public boolean isReturnRequired() {
        // True only when the text holds the platform's newline string; "a b" gives false.
        return _HandlerString.contains(this.getString(), _HandlerString.newline());
    }

    /**
     * Creates a new instance of {@link XMLString}.
     *
     * @param root must not be {@code null}.
     */
    public XMLString(final _IXMLRoot root) {
        super(root);
    }

    @Override
    public boolean equals(Object obj) {
        // Requires exactly the same class and equal super state, then compares the text, where two
        // null values count as equal.
        return this == obj || Optional
                .ofNullable(obj)
                .filterEqualsCast(this.getClazz())
                .filter(other -> super.equals(other)
                        && _HandlerObject.equals(this.value, ((XMLString) other).value))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // Only the text is hashed, which matches the field that equals adds beyond super.
        return _HandlerObject.hash(
                this.value);
    }

}
