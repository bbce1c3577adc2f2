/*
 * Base class for JSON nodes. It stores the owning root and reports itself as JSON. writeTo builds
 * a new JSONWriter over the given output each time, with parameters made from the options. select
 * lets mutators return either this node or the affected child.
 */
package nut.java.portable.lib.common.outer.serialize.json;

import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObject;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.text._IWriteOption;

public abstract class CommonJSONObject extends CommonSObject<_IJSONObject, _IJSONObject, _IJSONRoot>
        implements _IJSONObject
{
    private final _IJSONRoot root;

    public CommonJSONObject(_IJSONRoot root) {
        this.root = root;
    }

    @Override
    public _IJSONRoot root() {
        return this.root;
    }

    @Override
    public boolean isJson() {
        return true;
    }

    @Override
    public void writeTo(_L_IOutWriter writer, _IWriteOption... options) {
        // No writer is cached; every call wraps the given output in a new JSONWriter.
        this.writeTo(new JSONWriter(writer), new _IJSONObject._IWriter.Parameters(options));
    }

    @Override
    protected _IJSONObject select(_IJSONObject o, boolean returnThis) {
        // Returns this node when returnThis is true, otherwise the child that was passed in.
        return returnThis ? this : o;
    }
}
