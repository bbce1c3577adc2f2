package nut.java.portable.lib.common.io.core;

import java.nio.file.OpenOption;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.collection.core.HashSet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.array._HandlerArrayFull;
import nut.java.portable.reflect.common.API;

/**
 * Способ обработки путей в файлах
 */
@API
public class FileOptions extends HashSet<_IOpenOption> implements _IBoxed<OpenOption[]> {

  /**
   * Финалайзер
   */
  public interface _IFinisher extends _I {

    /**
     * Переместить файл
     * @param source - откуда переносим
     * @param target - куда переносим
     */
    void move(Path source, Path target);

    /**
     * Удалить файл
     * @param source - какой файл удаляем?
     */
    void delete(Path source);

  }

  /**
   * Тип для записи
   */
  public static class Type extends _Enum {

    /**
     * Бинарный файл
     */
    public static final Type BINARY = new Type();

    /**
     * Текстовый файл
     */
    public static final Type TEXT = new Type();

    /**
     * Instances are told apart by identity in isBinary and isText, so only the shared BINARY and
     * TEXT constants match either check.
     */
    protected Type() {
    }
  }

  /**
   * Only path and type are final and take part in equals and hashCode. The suffix, charset,
   * finisher and the option set itself can change after construction.
   */
  private String suffix;
  private Charset charset;
  private _IFinisher finisher;
  private final Type type;
  private final Path path;

  /**
   * Вернуть суффикс
   * @return суффикс
   */
  public String getSuffix() {
    return suffix;
  }

  /**
   * Вернуть кодировку
   * @return кодировка
   */
  public Charset getCharset() {
    return charset;
  }

  /**
   * Вернуть финалайзер
   * @return финалайзер
   */
  public _IFinisher getFinisher() {
    return finisher;
  }

  /**
   * Задать суффикс файлу
   * @param suffix - суффикс
   * @return this
   */
  public FileOptions setSuffix(final String suffix) {
    // A non-empty suffix also adds MOVE_ON_CLOSE, so finish() later moves the file between the
    // plain and the suffixed path. A null or empty suffix adds nothing, and an option added by an
    // earlier call is not removed.
    this.suffix = suffix;
    if (_HandlerString.nonEmpty(this.suffix)) {
      addAll(StandardOpenOption.MOVE_ON_CLOSE);
    }

    return this;
  }

  /**
   * Задать кодировку
   * @param charset - кодировка
   * @return this
   */
  public FileOptions setCharset(final Charset charset) {
    this.charset = charset;
    return this;
  }

  /**
   * Задать суффикс .tmp
   * @return this
   */
  public FileOptions setTmp() {
    // For a write to "out.csv" the data goes to "out.csv.tmp", which is moved to "out.csv" on
    // finish when a finisher is set.
    return setSuffix(".tmp");
  }

  /**
   * Задать суффикс .done
   * @return this
   */
  public FileOptions setDone() {
    // For a read of "in.csv", the file is moved to "in.csv.done" after reading when a finisher is
    // set.
    return setSuffix(".done");
  }

  /**
   * Задать финалайзер
   * @param finisher - финалайзер
   * @return this
   */
  public FileOptions setFinisher(final _IFinisher finisher) {
    this.finisher = finisher;
    return this;
  }

  /**
   * Конструктор
   * @param path - путь к файлу
   * @param type - тип чтения или записи
   */
  protected FileOptions(final Path path, final Type type) {
    // Path and type are mandatory; suffix, charset and finisher stay null until set.
    this.path = _HandlerObject.requireNonNull(path);
    this.type = _HandlerObject.requireNonNull(type);
  }

  /**
   * Построить трактовку файла как текстового
   * @param path - путь к файлу
   * @param options - доп. опции
   * @return путь в виде FileOptions
   */
  public static FileOptions ofText(final Path path, final _IOpenOption... options) {
    return of(path, Type.TEXT, options);
  }

  /**
   * Построить трактовку файла как бинарного
   * @param path - путь к файлу
   * @param options - доп. опции
   * @return путь в виде FileOptions
   */
  public static FileOptions ofBinary(final Path path, final _IOpenOption... options) {
    return of(path, Type.BINARY, options);
  }

  /**
   * Основное API для сборки трактовок файлов
   * @param path - путь к файлу
   * @param type - тип чтения и записи
   * @param options - доп. опции
   * @return путь в виде FileOptions
   */
  public static FileOptions of(final Path path, final Type type, final _IOpenOption... options) {
    // Only the given options are applied here; suffix, charset and finisher must be set afterwards
    // through the setters.
    return _HandlerCollection.of(() -> new FileOptions(path, type), options);
  }

  /**
   * Вернуть тип работы с файлом
   * @return тип работы с файлом
   */
  public Type type() {
    return type;
  }

  /**
   * добавить новые опции
   * @param options - новые опции
   * @return this
   */
  public FileOptions addAll(final _IOpenOption... options) {
    // The argument is a set, so this calls the collection overload and does not recurse into this
    // method.
    this.addAll(_HandlerCollection.asSet(options));
    return this;
  }

  /**
   * Удалить опции
   * @param options - удаляемые опции
   * @return this
   */
  public FileOptions removeAll(final _IOpenOption... options) {
    this.removeAll(_HandlerCollection.asSet(options));
    return this;
  }

  /**
   * Вернуть кодировку
   * @return кодировка
   */
  public Charset computeCharset() {
    // Binary files have no charset and always get null. Text files use the explicit charset, or
    // the platform default when none was set.
    if (isBinary()) {
      return null;
    }

    return Optional
        .ofNullable(charset)
        .orElseGet(Charset::defaultCharset)
        ;
  }

  /**
   * Если файл бинарный
   * @return true, если бинарный
   */
  public boolean isBinary() {
    return type == Type.BINARY;
  }

  /**
   * Если файл текстовый
   * @return true, если текстовый
   */
  public boolean isText() {
    return type == Type.TEXT;
  }

  /**
   * Если есть суффикс
   * @return true, если суффикс задан
   */
  public boolean hasSuffix() {
    return suffix != null;
  }

  /**
   * Вернуть целевой путь файла
   * @return целевой путь
   */
  public Path targetPath() {
    // A read opens the given path and finishes on the suffixed one. A write is the other way
    // round: it opens the suffixed path and finishes on the given one. Without a suffix both paths
    // are the same.
    if (contains(StandardOpenOption.READ)) {
      return path;
    }

    return computePath();
  }

  /**
   * Вернуть финальный путь файла
   * @return финальный путь файла
   */
  public Path finalPath() {
    if (contains(StandardOpenOption.READ)) {
      return computePath();
    }

    return path;
  }

  /**
   * Финализировать запись / чтение файла (возможно, переименовать или удалить)
   */
  public void finish() {
    // Without a finisher this does nothing. MOVE_ON_CLOSE wins over DELETE_ON_CLOSE, so when both
    // are set only the move happens.
    if (finisher != null) {
      if (contains(StandardOpenOption.MOVE_ON_CLOSE)) {
        finisher.move(targetPath(), finalPath());
      } else if (contains(StandardOpenOption.DELETE_ON_CLOSE)) {
        finisher.delete(targetPath());
      }
    }
  }

  /**
   * Вывести ошибку, если файл текстовый
   * @return this
   */
  public FileOptions throwIfText() {
    if (isText()) {
      throw _HandlerException.newOptionInstance(NutIllegalArgumentException::new, "file.options", "text");
    }

    return this;
  }

  /**
   * Вывести ошибку, если файл бинарный
   * @return this
   */
  public FileOptions throwIfBinary() {
    if (isBinary()) {
      throw _HandlerException.newOptionInstance(NutIllegalArgumentException::new, "file.options", "binary");
    }

    return this;
  }

  /**
   * Вывести ошибку, если недостаточно опций
   * @return this
   */
  public FileOptions throwIfInsufficient() {
    // At least one of READ or WRITE is required. MOVE_ON_CLOSE also needs a suffix, because the
    // suffix is what makes the target path differ from the final path.
    if (!exists(PredicateBuilder.in(StandardOpenOption.READ, StandardOpenOption.WRITE))) {
      throw _HandlerException
          .newOptionInstance(NutIllegalArgumentException::new, "insufficient.file.options")
          ;
    }

    if (contains(StandardOpenOption.MOVE_ON_CLOSE) && !hasSuffix()) {
      throw _HandlerException
          .newOptionInstance(NutIllegalArgumentException::new, "insufficient.file.options")
          ;
    }

    return throwIfInsufficientWrite();
  }

  /**
   * Вывести ошибку, если недостаточно опций для записи
   * @return this
   */
  public FileOptions throwIfInsufficientWrite() {
    // WRITE is accepted only together with TRUNCATE_EXISTING or APPEND.
    if (contains(StandardOpenOption.WRITE)
        && !exists(PredicateBuilder.in(StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.APPEND))
    ) {
      throw _HandlerException
          .newOptionInstance(NutIllegalArgumentException::new, "insufficient.file.options")
          ;
    }

    return this;
  }

  /**
   * Собрать выходной поток
   * @param outStream - выходной поток
   * @return результат сборки
   */
  public _IOutStream box(final _IOutStream outStream) {
    // The stream gets a buffer unless it already has one. close() closes the wrapped stream first
    // and only then calls finish(), so the move or delete runs after the handle is released. If
    // close throws, finish is skipped.
    return new BoxedOutStream(
        Optional
            .of(outStream)
            .filterInstanceCast(Clazz.of(BufferedOutStream.class), BufferedOutStream::new)
            .get()
    ) {
      @Override
      public void close() {
        super.close();
        FileOptions.this.finish();
      }
    };
  }

  /**
   * Собрать выходной перо
   * @param outWriter - выходной перо
   * @return результат сборки
   */
  public _IOutWriter box(final _IOutWriter outWriter) {
    // Same close order as the output stream: the writer is closed before finish() runs.
    return new BoxedOutWriter(
        Optional
            .of(outWriter)
            .filterInstanceCast(Clazz.of(BufferedOutWriter.class), BufferedOutWriter::new)
            .get()
    ) {
      @Override
      public void close() {
        super.close();
        FileOptions.this.finish();
      }
    };
  }

  /**
   * Собрать входной поток
   * @param inStream - входной поток
   * @return результат сборки
   */
  public _IInStream box(final _IInStream inStream) {
    // Same close order: the stream is closed before finish() can move or delete the file it was
    // reading.
    return new BoxedInStream(
        Optional
            .of(inStream)
            .filterInstanceCast(Clazz.of(BufferedInStream.class), BufferedInStream::new)
            .get()
    ) {
      @Override
      public void close() {
        super.close();
        FileOptions.this.finish();
      }
    };
  }

  /**
   * Собрать входной перо
   * @param inReader - входной перо
   * @return результат сборки
   */
  public _IInReader box(final _IInReader inReader) {
    // Same close order: the reader is closed before finish() runs.
    return new BoxedInReader(
        Optional
            .of(inReader)
            .filterInstanceCast(Clazz.of(BufferedInReader.class), BufferedInReader::new)
            .get()
    ) {
      @Override
      public void close() {
        super.close();
        FileOptions.this.finish();
      }
    };
  }

  /**
   * Вывести ошибку если для файла задан READ
   * @return this
   */
  public FileOptions throwIfRead() {
    if (contains(StandardOpenOption.READ)) {
      throw _HandlerException.newOptionInstance(NutIllegalArgumentException::new, "file.options", "read");
    }

    return this;
  }

  /**
   * Вывести ошибку если для файла задан WRITE
   * @return this
   */
  public FileOptions throwIfWrite() {
    if (contains(StandardOpenOption.WRITE)) {
      throw _HandlerException.newOptionInstance(NutIllegalArgumentException::new, "file.options", "write");
    }

    return this;
  }

  @Override
  public OpenOption[] unbox() {
    return _HandlerArrayFull.unbox(this);
  }

  @Override
  public String toString() {
    // Shows only the given path, not the suffixed path or the options.
    return path.toString();
  }

  @Override
  public boolean equals(final Object o) {
    // Equality uses type and path only. Two instances with different options, suffixes or charsets
    // compare equal even though their set contents differ.
    return this == o
        || Optional
        .ofNullable(o)
        .filterEqualsCast(getClazz())
        .filter(other ->
            _HandlerObject.equals(type, ((FileOptions) other).type)
                && _HandlerObject.equals(path, ((FileOptions) other).path)
        )
        .isPresent();
  }

  @Override
  public int hashCode() {
    return _HandlerObject.hash(type, path);
  }

  /**
   * Вычислить путь файла
   * @return путь
   */
  protected Path computePath() {
    if (hasSuffix()) {
      // Example: path "data.txt" with suffix ".tmp" gives "data.txt.tmp" in the same directory.
      return path.sibling(path.last() + suffix);
    }

    return path;
  }
}
