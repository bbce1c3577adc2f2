package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.time.Instant;
import nut.java.portable.lib.common.time.LocalDateTime;
import nut.java.portable.lib.common.time.TimeUnit;
import nut.java.portable.lib.common.time.ZoneId;
import nut.java.portable.lib.common.time.ZonedDateTime;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

/**
 * Время в файле, совместимое с NUT
 */
@API
public class FileTime extends _Object implements
    _IComparable<FileTime>,
    _IBoxed<java.nio.file.attribute.FileTime> {

  /**
   * Never null; every conversion below delegates to this value.
   */
  private final java.nio.file.attribute.FileTime internalFileTime;

  /**
   * Конструктор
   * @param internalFileTime - внутреннее представление времени
   */
  public FileTime(final java.nio.file.attribute.FileTime internalFileTime) {
    this.internalFileTime = _HandlerObject.requireNonNull(internalFileTime);
  }

  /**
   * Вернуть время по типу времени и количеству
   * @param value - фактическое время
   * @param unit - тип времени
   * @return время файла
   */
  public static FileTime from(final long value, final TimeUnit unit) {
    // The value is counted in the given unit: from(5, SECONDS) compares equal to fromMillis(5000).
    // The unit must be non-null.
    return new FileTime(
        java.nio.file.attribute.FileTime.from(value, unit.unbox())
    );
  }

  /**
   * Вернуть время - обертку
   * @param instant - инстант
   * @return файл-время
   */
  public static FileTime from(final Instant instant) {
    return new FileTime(
        java.nio.file.attribute.FileTime.from(instant.unbox())
    );
  }

  /**
   * Вернуть время - обертку
   * @param dateTime - дата-время
   * @return файл-время
   */
  public static FileTime from(final LocalDateTime dateTime) {
    // The local date-time is read in the JVM default zone. It round-trips with toLocalDateTime
    // only while that zone stays the same.
    return from(
        Instant.from(
            ZonedDateTime.of(dateTime, ZoneId.systemDefault())
        )
    );
  }

  /**
   * Вернуть файл-время по миллисекундам
   * @param value - значение в миллисекундах
   * @return время файла
   */
  public static FileTime fromMillis(final long value) {
    return new FileTime(
        java.nio.file.attribute.FileTime.fromMillis(value)
    );
  }

  /**
   * Вернуть текущее время
   * @return текущее время
   */
  public static FileTime now() {
    return from(Instant.now());
  }

  /**
   * Вернуть время в виде числа в указанной единице
   * @param unit - тип времени
   * @return фактическое время по единице измерения
   */
  public long to(final TimeUnit unit) {
    // Like java.nio FileTime.to, a result that overflows saturates at Long.MIN_VALUE or
    // Long.MAX_VALUE instead of wrapping.
    return internalFileTime.to(unit.unbox());
  }

  /**
   * Вернуть время в миллисекундах
   * @return время в миллисекундах
   */
  public long toMillis() {
    // Overflow saturates here as well, the same as in to().
    return internalFileTime.toMillis();
  }

  /**
   * Вернуть время в виде инстанта
   * @return инстант
   */
  public Instant toInstant() {
    return new Instant(
        internalFileTime.toInstant()
    );
  }

  /**
   * Вернуть время в виде локальной даты-времени
   * @return время в системной зоне
   */
  public LocalDateTime toLocalDateTime() {
    return LocalDateTime.ofInstant(
        toInstant(),
        ZoneId.systemDefault()
    );
  }

  @Override
  public java.nio.file.attribute.FileTime unbox() {
    return internalFileTime;
  }

  @Override
  public boolean equals(final Object o) {
    return this == o
        || Optional
        .ofNullable(o)
        .filterEqualsCast(getClazz())
        .filter(other -> _HandlerObject.equals(internalFileTime, ((FileTime) other).internalFileTime))
        .isPresent();
  }

  @Override
  public int hashCode() {
    return _HandlerObject.hash(internalFileTime);
  }

  @Override
  public int compareTo(final FileTime fileTime) {
    // Orders by time point, earlier first. A null argument throws.
    return internalFileTime.compareTo(fileTime.internalFileTime);
  }

  @Override
  public String toString() {
    return internalFileTime.toString();
  }
}
