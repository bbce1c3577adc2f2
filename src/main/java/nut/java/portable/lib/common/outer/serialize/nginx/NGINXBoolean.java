/*
 * Holds one nullable Boolean for an NGINX tree and reports type value 2. getString gives the
 * Boolean's text form, or null when nothing is set.
 */
package nut.java.portable.lib.common.outer.serialize.nginx;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.serialize.nginx._INGINXObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class NGINXBoolean extends CommonNGINXObject {
  private Boolean value;
  @Override
  public int getTypeValue() {
    return 2;
  }

  @Override
  public Boolean getBoolean() {
    return value;
  }

  @Override
  public String getString() {
    return Optional.ofNullable(value).map(_L_HandlerString::valueOf).orElseNull();
  }

  @Override
  public _INGINXObject setBoolean(Boolean value) {
    // Null is accepted and makes isNull() true. The setter returns this so calls can be chained.
    this.value = value;
    return this;
  }

  public NGINXBoolean(_INGINXRoot root) {
    super(root);
  }

  @Override
  public boolean isNull() {
    return value == null;
  }

  @Override
  public boolean equals(Object o) {
    // Equal when identical, or when o passes filterEqualsCast for getClazz() and both values match
    // under _HandlerObject.equals. hashCode hashes that same value.
    return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz()).filter(other -> _HandlerObject.equals(value, ((NGINXBoolean) other).value)).isPresent();
  }

  @Override
  public int hashCode() {
    return _HandlerObject.hash(value);
  }
}
