/*
 * Base class for the NGINX value nodes. It keeps the owning root and sends identifier and
 * single-child calls to throwUnsupportedOperation. All text output goes through writeTo. toString
 * and toPrettyString render into an in-memory writer. Each writer overload ends by wrapping the
 * target in an NGINXWriter, with the name and options bundled as Parameters.
 */
package nut.java.portable.lib.common.outer.serialize.nginx;

import nut.java.portable.lib.common.io.core.CharArrayOutWriter;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXRoot;
import nut.java.portable.lib.common.text.StandardWriteOption;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public abstract class CommonNGINXObject extends CommonSObject<_INGINXObject, _INGINXObject, _INGINXRoot> implements _INGINXObject {
  @Override
  public String getIdentifier() { return throwUnsupportedOperation("getIdentifier()"); }
  @Override
  public _INGINXObject setIdentifier(String identifier) { return throwUnsupportedOperation("setIdentifier(String)"); }
  private final _INGINXRoot root;

	/**
	 * The root is set once here and returned by root(). The writeTo overload that takes no name
	 * uses that root's identifier as the name.
	 */
	public CommonNGINXObject(_INGINXRoot root) {
		this.root = root;
	}

  @Override
  public String singleIdentifier() { return throwUnsupportedOperation("singleIdentifier()"); }
  @Override
  public _INGINXObject singleChild() { return throwUnsupportedOperation("singleChild()"); }

  @Override
  public String toPrettyString(String name, _IWriteOption... options) {
    // The caller's options are extended with PRETTY, so pretty output differs from toString only
    // by that one option.
    return toString(name, _HandlerArray.extendWith(options, StandardWriteOption.PRETTY));
  }

  @Override
  public String toString(String name, _IWriteOption... options) {
    // The buffer starts at 1024 chars. The text is read inside the try block, before
    // try-with-resources closes the writer.
    try (CharArrayOutWriter writer = new CharArrayOutWriter(1024)) {
      writeTo(writer, name, options);
      return writer.toString();
    }
  }

  @Override
  public _INGINXObject toArray() {
    // The conversion is delegated to the object that throwIfNonRoot returns for this call name.
    return throwIfNonRoot("toArray()").toArray();
  }

  @Override
  public boolean isNginx() {
    return true;
  }

	@Override
	public _INGINXRoot root() {
		return this.root;
	}

  @Override
  public void writeTo(_L_IOutWriter writer, _IWriteOption... options) {
    writeTo(writer, root().getIdentifier(), options);
  }

  @Override
  public void writeTo(_L_IOutWriter writer, String name, _IWriteOption... options) {
    writeTo(new NGINXWriter(writer), new _INGINXObject._IWriter.Parameters(name, options));
  }

  @Override
  protected _INGINXObject select(_INGINXObject o, boolean returnThis) {
    // Chooses between this node and o. With returnThis false, the argument is handed back as is,
    // even when it is null.
    return returnThis ? this : o;
  }
}
