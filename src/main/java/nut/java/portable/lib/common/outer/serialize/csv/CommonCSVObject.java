/*
 * Base class for CSV nodes. It stores the owning root and reports itself as CSV. Writing goes
 * through a new CSVWriter built over the given output, with parameters made from the given
 * options. Each node returns either itself or the affected child, as the caller chooses. toArray
 * forwards to the node returned by throwIfNonRoot, and singleChild always reports an unsupported
 * operation.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObject;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.text._IWriteOption;

public abstract class CommonCSVObject extends CommonSObject<_ICSVObject, _ICSVObject, _ICSVRoot>
        implements _ICSVObject
{
    private final _ICSVRoot root;

    public CommonCSVObject(_ICSVRoot root) {
        this.root = root;
    }

    @Override
    public _ICSVRoot root() {
        return this.root;
    }

    @Override
    public boolean isCsv() {
        return true;
    }

    @Override
    public _ICSVObject toArray() {
        // Forwards to the object returned by throwIfNonRoot, passing this method's name.
        return this.throwIfNonRoot("toArray()").toArray();
    }

    @Override
    public _ICSVObject singleChild() {
        return this.throwUnsupportedOperation("singleChild()");
    }

    @Override
    public void writeTo(_L_IOutWriter writer, _IWriteOption... options) {
        // Each call creates its own CSVWriter, so no writer state is kept between calls.
        this.writeTo(new CSVWriter(writer), new _ICSVObject._IWriter.Parameters(options));
    }

    @Override
    protected _ICSVObject select(_ICSVObject o, boolean returnThis) {
        // Used by the add, replace and remove operations to return either this node or the
        // affected child, depending on returnThis.
        return returnThis ? this : o;
    }
}
