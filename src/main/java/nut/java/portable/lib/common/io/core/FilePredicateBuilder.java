package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;

/**
 * Построение предикатов для файлов
 */
public class FilePredicateBuilder extends PredicateBuilder<_IFile> {

  /**
   * Конструктор
   * @param internalPredicate - внутренний предикат
   */
  public FilePredicateBuilder(final _IPredicate<_IFile> internalPredicate) {
    // All the static factories below return builders over a single file property.
    super(internalPredicate);
  }

  /**
   * Проверка по имени
   * @param names - допустимые имена
   * @return результат проверки
   */
  public static FilePredicateBuilder nameIn(final String... names) {
    return name(PredicateBuilder.in(names));
  }

  /**
   * Проверка по расширению
   * @param extensions - допустимые расширения
   * @return результат проверки
   */
  public static FilePredicateBuilder extensionIn(final String... extensions) {
    return extension(PredicateBuilder.in(extensions));
  }

  /**
   * Проверка родительской по имени
   * @param parentNames - допустимые имена родителей
   * @return результат проверки
   */
  public static FilePredicateBuilder parentNameIn(final String... parentNames) {
    return parentName(PredicateBuilder.in(parentNames));
  }

  /**
   * Проверка имени
   * @param predicate - проверка имени
   * @return результат проверки
   */
  public static FilePredicateBuilder name(final _IPredicate<String> predicate) {
    // A null predicate is not rejected here. It fails on the first test call, once per file
    // tested.
    return new FilePredicateBuilder(
        file -> _HandlerObject
            .requireNonNull(predicate)
            .test(file.name())
    );
  }

  /**
   * Проверка расширения
   * @param predicate - проверка расширения
   * @return результат проверки
   */
  public static FilePredicateBuilder extension(final _IPredicate<String> predicate) {
    return new FilePredicateBuilder(
        file -> _HandlerObject
            .requireNonNull(predicate)
            .test(file.extension())
    );
  }

  /**
   * Проверка имени родителя
   * @param predicate - проверка родителя
   * @return результат проверки
   */
  public static FilePredicateBuilder parentName(final _IPredicate<String> predicate) {
    return new FilePredicateBuilder(
        file -> _HandlerObject
            .requireNonNull(predicate)
            .test(file.parentName())
    );
  }

  /**
   * Проверка размера
   * @param predicate - проверка размера
   * @return результат проверки
   */
  public static FilePredicateBuilder size(final _IPredicate<Long> predicate) {
    // The size is boxed to Long before the predicate sees it.
    return new FilePredicateBuilder(
        file -> _HandlerObject
            .requireNonNull(predicate)
            .test(file.size())
    );
  }

  /**
   * Проверка последнего редактирования
   * @param predicate - проверка последнего редактирования
   * @return результат проверки
   */
  public static FilePredicateBuilder lastModifiedTime(final _IPredicate<FileTime> predicate) {
    // The predicate receives the wrapper FileTime, not the java.nio one.
    return new FilePredicateBuilder(
        file -> _HandlerObject
            .requireNonNull(predicate)
            .test(file.getLastModifiedTime())
    );
  }

}
