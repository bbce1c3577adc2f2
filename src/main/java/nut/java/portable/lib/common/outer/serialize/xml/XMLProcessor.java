/*
 * A node of the XML object tree whose own data is a single QName identifier. It reports type value
 * 10, renders as the identifier's text, and bases its equality and hash on that identifier.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class XMLProcessor
    extends CommonXMLObject {
    /**
     * Set through setIdentifier, which returns this so the call can be chained right after
     * construction, as the reader does.
     */
    private QName identifier;

    @Override
    public int getTypeValue() {
        return 10;
    }

    @Override
    public String getString() {
        return identifier.toString();
    }

    @Override
    public QName getIdentifier() {
        return identifier;
    }

    @Override
    public _IXMLObject setIdentifier(QName identifier) {
        this.identifier = identifier;
        return this;
    }

    public XMLProcessor(_IXMLRoot root) {
        super(root);
    }

    @Override
    public boolean equals(Object other) {
        // Equal when other passes the class filter from getClazz, the inherited comparison holds
        // and the two identifiers match.
        return (this == other) ||
            Optional.ofNullable(other)
                .filterEqualsCast(getClazz())
                .filter(object ->
                    super.equals(object) &&
                    _HandlerObject.equals(identifier, ((XMLProcessor) object).identifier)
                )
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(identifier);
    }
}
