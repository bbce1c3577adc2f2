/*
 * Builds NutException subclasses whose messages come from resource properties, and walks exception
 * chains. A message is first sought among cause rules: a property
 * <name>.<CauseSimpleName>.find.<n> holds a regex for the cause message, and replace.<n> holds the
 * replacement, tried in ascending n. Failing that, a formatted property keyed by the name and
 * option is used. cause and isUnknownError compare against the generic message stored under the
 * NutException property.
 */
package nut.java.portable.lib.common.outer.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

import nut.java.portable.lib.common.core._IExceptionFactory;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.ComparatorBuilder;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.resource.handler._HandlerResource;
import nut.java.portable.lib.common.lite.lite.core._L_L_IExceptionMapper;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core.LinkedHashMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collection.CollectionFunctionBuilder;
import nut.java.portable.lib.common.util.regex.Matcher;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.lib.common.util.stream.JoinStream;
import nut.java.portable.reflect.common.API;

@API
public class _ConcreteExceptionFactory extends _Object implements _IExceptionFactory {

    /**
     * One find rule built from a property key and value; loadValueMatcher must run before
     * toReplaceValue, which uses the matcher it stores.
     */
    protected static class CauseProperty extends _Object {

        private final String key, value;
        private final Integer index;
        private Matcher valueMatcher;

        public CauseProperty(String key, String value, Pattern keyPattern) {
            super();
            // Both fields come from keyPattern's groups: with prefix X.IOException., the key
            // X.IOException.find.2 gives key X.IOException. and index 2.
            this.key = keyPattern.matcher(key).replaceFirst("$1");
            this.value = value;
            this.index = _HandlerInteger.valueOf(keyPattern.matcher(key).replaceFirst("$2"));
        }

        public String key() {
            return this.key;
        }

        public String value() {
            return this.value;
        }

        public Integer index() {
            return this.index;
        }

        public String toFindKey() {
            return key() + "find." + index();
        }

        public String toReplaceKey() {
            return key() + "replace." + index();
        }

        /**
         * Compiles the value as a regex and tests the whole cause message against it, keeping the
         * matcher for toReplaceValue.
         */
        public boolean loadValueMatcher(String input) {
            // CHECKSTYLE LineLength FOR 3+ LINES:OFF
            this.valueMatcher = Pattern.compile(value()).matcher(input);
            return valueMatcher.matches();
        }

        public String toReplaceValue() {
            // Throws when either the find or the replace property is missing, so each find.n needs
            // a replace.n with the same n.
            _HandlerObject.requireNonNull(_HandlerResource.findProperty(toFindKey()));
            String replacement = Optional.ofNullable(_HandlerResource.findProperty(toReplaceKey())).orElseThrow();
            return valueMatcher.replaceFirst(Matcher.quoteBacklashes(replacement));
        }

    }

    public _ConcreteExceptionFactory() {
        super();
    }

    @Override
    public <T extends NutException> T newOptionInstance(_L_L_IExceptionMapper<T> exceptionMapper, String option, Throwable cause, Object... args) {
        // The mapper is first called with null message and cause only to learn the exception's
        // simple name, so it must accept nulls.
        var exceptionName = Clazz.from(exceptionMapper.exec(null, null)).simpleName();
        var message = Optional.ofNullable(fetchMessageFromProperties(exceptionName, option, cause, args)).orElseNull();
        return exceptionMapper.exec(message, cause);
    }

    @Override
    public <T extends NutException> T newMessageInstance(_L_L_IExceptionMapper<T> exceptionMapper, String message, Throwable cause) {
        return exceptionMapper.exec(message, cause);
    }

    @Override
    public Throwable cause(Throwable e) {
        Clazz<NutException> clazz = Clazz.of(NutException.class);
        // Moves down while the next cause is a NutException, ending at the deepest one in an
        // unbroken run from the top; a null e skips the loop.
        while (e != null && clazz.isInstance(e.getCause())) {
            e = e.getCause();
        }
        if (!clazz.isInstance(e)) {
            // A non-NutException is wrapped via newInstance, but if the wrapper holds only the
            // generic NutException message, the original throwable is returned.
            return Optional.of(newInstance(NutException::new, e))
                .filterInstanceCast(Clazz.of(Throwable.class))
                .filterNot(this::isUnknownError)
                .orElse(e);
        }
        return e;
    }

    @Override
    public String toStackTrace(Throwable e) {
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        return Pattern.NEWLINE.matcher(errors.toString()).replaceAll(_HandlerString.newline());
    }

    @Override
    public boolean isUnknownError(Throwable e) {
        // Null, or any mismatch in type or message, gives false.
        return Optional.ofNullable(e)
            .filterEqualsCast(Clazz.of(NutException.class))
            .filter(current -> _HandlerObject.equals(current.getMessage(), _HandlerResource.findProperty("NutException")))
            .isPresent();
    }

    protected String fetchMessageFromProperties(String exceptionName, String option, Throwable cause, Object... args) {
        // CHECKSTYLE LineLength FOR 9+ LINES:OFF
        String message = cause != null && cause.getMessage() != null ? findCauseMessageFromProperties(exceptionName, cause) : null;
        // The key is the name plus .option when one is given: FooException with option missing
        // reads FooException.missing, formatted with args.
        return Optional.ofNullable(message).orElseGet(() -> _HandlerResource.findFormatProperty(exceptionName +
            (option == null ? "" : "." + option), args));
    }

    protected String findCauseMessageFromProperties(String exceptionName, Throwable cause) {
        // Uses the cause's runtime simple name, so rules written for its superclasses are not
        // found.
        String prefix = exceptionName + "." + cause.getClass().getSimpleName() + ".";
        Pattern keyPattern = Pattern.compile("(" + prefix + ")find.(\\d+)");
        // CHECKSTYLE LineLength FOR 10+ LINES:OFF
        // CHECKSTYLE JavadocMethod FOR 14+ LINES:OFF
        return _HandlerResource.properties()
            .flatMap(CollectionFunctionBuilder.stream(LinkedHashMap::entrySet))
            .box(JoinStream.inner(Entry::getValue))
            .map(Entry::key)
            .filter(keyPattern.asMatchPredicate())
            .mapToRow()
            .map(row -> new CauseProperty(row.left(), row.right(), keyPattern))
            .sorted(ComparatorBuilder.compare(CauseProperty::index))
            .filter(current -> current.loadValueMatcher(cause.getMessage()))
            .findFirst()
            .map(CauseProperty::toReplaceValue)
            .orElseNull();
    }

}
