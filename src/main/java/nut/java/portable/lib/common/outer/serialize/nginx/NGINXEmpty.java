/*
 * Represents an NGINX value with no content, type 1. Every typed getter returns null, and isNull()
 * is always true.
 */
package nut.java.portable.lib.common.outer.serialize.nginx;

import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.nginx._INGINXRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class NGINXEmpty extends CommonNGINXObject {
  @Override
  public int getTypeValue() {
    return 1;
  }

  @Override
  public String getString() {
    return null;
  }

  @Override
  public Boolean getBoolean() {
    return null;
  }

  @Override
  public byte[] getData() {
    return null;
  }

  @Override
  public BigInteger getInteger() {
    return null;
  }

  @Override
  public BigDecimal getDecimal() {
    return null;
  }

  public NGINXEmpty(_INGINXRoot root) {
    super(root);
  }

  @Override
  public boolean isNull() {
    return true;
  }

  @Override
  public boolean equals(Object o) {
    // With no value to compare, any other object that passes filterEqualsCast for getClazz()
    // counts as equal. hashCode uses the class hash, so all such instances share one hash.
    return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz()).isPresent();
  }

  @Override
  public int hashCode() {
    return getClazz().hashCode();
  }
}
