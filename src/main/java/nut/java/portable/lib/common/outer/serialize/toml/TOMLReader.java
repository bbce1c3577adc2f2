package nut.java.portable.lib.common.outer.serialize.toml;

import java.util.TreeMap;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectReader;
import nut.java.portable.lib.common.serialize.toml.TOMLKey;
import nut.java.portable.lib.common.serialize.toml.TOMLKeys;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.text.NutParseException;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.outer.string._HandlerStringFull;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * Reads TOML documents (and single TOML values, as written for a root holding no table).<br>
 * The keys of the current table header and of the current key/value pair are kept in a {@link TOMLKeys} path.
 * Once a header or the {@code =} of a pair is read, every call of {@link #parse} hands out the next target of
 * the path (a table for a header key or a dotted key, an array of tables for the last key of a {@code [[header]]},
 * then its new element; the value for the last key of a pair), which the reading object takes with
 * {@link #nextKeyCoordinator()}. The end of a pair exits the tables of its dotted keys, a header exits the tables
 * of the previous header down to the common ones.
 */
@API
public class TOMLReader extends CommonSObjectReader<_ITOMLObject, _ITOMLObject, _ITOMLRoot, _ITOMLObject._IReader.Parameters>
		implements _ITOMLObject._IReader {
	/** separates the keys of a header given to {@link TOMLKeys#replace} (keys may contain dots when quoted) */
	private static final String KEY_SEPARATOR = "\u0000";
	private static final Pattern KEY_SEPARATOR_PATTERN = Pattern.compile(KEY_SEPARATOR);

	protected static class State extends _Enum implements _IStringReader._IState {
		/** start of a line of a table */
		public static final State LINE_START = new State();
		/** after a key */
		public static final State KEY = new State();
		/** after the dot of a dotted key */
		public static final State DOT = new State();
		/** after the equal sign of a pair, or at the start of a document holding a single value */
		public static final State VALUE = new State();
		/** after a value */
		public static final State VALUE_END = new State();
		/** after a table header */
		public static final State HEADER_END = new State();
		/** after the opening brace or a comma of an inline table */
		public static final State INLINE_KEY = new State();
		/** after the opening bracket or a comma of an inline array */
		public static final State ARRAY_VALUE = new State();

		protected State() {
		}
	}

	/**
	 * an inline table or array being read
	 */
	protected static class Context extends _Object {
		private final boolean array;
		private final int base;

		public Context(boolean array, int base) {
			this.array = array;
			this.base = base;
		}

		public boolean isArray() {
			return this.array;
		}

		/**
		 * @return the number of keys of the path before the keys of the inline table
		 */
		public int base() {
			return this.base;
		}
	}

	private State state;
	private int headerSize;
	private int pendingExits;
	private boolean arrayHeader;
	private boolean pendingArrayElement;
	private TOMLKey lastKey;
	private final TOMLKeys keys;
	private final _IList<Context> contexts;
	private final TreeMap<_ITokenInstruction, _IStringReader._IAction<_ITOMLObject, _ITOMLObject._IReader.Parameters>> tokenTable;

	public TOMLReader(_ITOMLRoot root, _IStringIterator iterator) {
		super(root, iterator);
		this.state = State.LINE_START;
		this.keys = new TOMLKeys();
		this.contexts = _HandlerCollection.<Context>factory().newArrayList();
		this.tokenTable = new TreeMap<>();
		this.tokenTable.put(TokenInstructions.ofCharacter('\n'), this::parseNewline);
		this.tokenTable.put(TokenInstructions.ofCharacter('\r'), this::parseNewline);
		this.tokenTable.put(TokenInstructions.ofCharacter('#'), this::parseComment);
		this.tokenTable.put(TokenInstructions.ofCharacter('='), this::parseEqual);
		this.tokenTable.put(TokenInstructions.ofCharacter('.'), this::parseDot);
		this.tokenTable.put(TokenInstructions.ofCharacter(','), this::parseComma);
		this.tokenTable.put(TokenInstructions.ofCharacter('"'), this::parseString);
		this.tokenTable.put(TokenInstructions.ofCharacter('\''), this::parseString);
		this.tokenTable.put(TokenInstructions.ofCharacter('['), this::parseOpeningSquareBracket);
		this.tokenTable.put(TokenInstructions.ofCharacter(']'), this::parseClosingSquareBracket);
		this.tokenTable.put(TokenInstructions.ofCharacter('{'), this::parseOpeningCurlyBracket);
		this.tokenTable.put(TokenInstructions.ofCharacter('}'), this::parseClosingCurlyBracket);
	}

	@Override
	public _ITOMLObject box(_ITOMLObject target) {
		return target;
	}

	@Override
	public String ignoredTokens() {
		return "\t ";
	}

	@Override
	public _IStringReader._IAction<_ITOMLObject, _ITOMLObject._IReader.Parameters> defaultAction() {
		return this::parseDefault;
	}

	@Override
	public TreeMap<_ITokenInstruction, _IStringReader._IAction<_ITOMLObject, _ITOMLObject._IReader.Parameters>> tokenTable() {
		return this.tokenTable;
	}

	/**
	 * Keeps only the last target: a target left by a reading object is of no use any more.
	 */
	@Override
	public _ITOMLObject addTarget(_ITOMLObject target) {
		while (this.hasTargets()) {
			this.pollTarget();
		}
		return super.addTarget(target);
	}

	@Override
	public int parse(_ITOMLObject target, _ITOMLObject._IReader.Parameters parameters) {
		if (this.pendingExits > 0) {
			this.pendingExits--;
			return _ITOMLObject.Signal.EXIT_OBJECT;
		}
		if (target == null) {
			return this.parseDocument(parameters);
		}
		if (this.state == State.HEADER_END) {
			// the tables of a header, then the new element of an array of tables
			if (this.keys.hasRemaining()) {
				if (this.arrayHeader && this.keys.remaining() == 1) {
					this.newSArray(parameters);
				} else {
					this.newSObject(parameters);
				}
				return _ITOMLObject.Signal.OBJECT_CREATED;
			}
			if (this.pendingArrayElement) {
				this.pendingArrayElement = false;
				this.newSObject(parameters);
				return _ITOMLObject.Signal.OBJECT_CREATED;
			}
		}
		// the tables of a dotted key
		if (this.state == State.VALUE && this.keys.remaining() > 1) {
			this.newSObject(parameters).setInlineSyntax(this.contexts.nonEmpty());
			return _ITOMLObject.Signal.OBJECT_CREATED;
		}
		return _ITOMLObject._IReader.super.parse(target, parameters);
	}

	/**
	 * Checks that the document is complete and that nothing but blanks, line breaks and comments follows it.
	 */
	@Override
	public _ITOMLObject finish(_ITOMLObject target, _ITOMLObject._IReader.Parameters parameters) {
		while (this.hasNext() && (this.hasNextNewline() || this.peekNext() == '#'
				|| _HandlerString.contains(this.ignoredTokens(), this.peekNext()))) {
			this.skipBlank();
		}
		this.throwIfIllegalState();
		return _ITOMLObject._IReader.super.finish(target, parameters);
	}

	@Override
	public TOMLKey.Coordinator nextKeyCoordinator() {
		this.lastKey = this.keys.next();
		return new TOMLKey.Coordinator(this.lastKey);
	}

	@Override
	public TOMLKey.Coordinator firstKeyCoordinator() {
		return this.lastKey == null ? null : new TOMLKey.Coordinator(this.lastKey);
	}

	@Override
	public boolean hasRemainingKey() {
		return this.keys.hasRemaining();
	}

	@Override
	@AccessPoint
	public void increaseLevel() {
		this.keys.increaseLevel();
	}

	@Override
	@AccessPoint
	public void decreaseLevel() {
		this.keys.decreaseLevel();
	}

	@Override
	public void throwIfIllegalState() {
		if (this.contexts.nonEmpty() || this.state.in(State.KEY, State.DOT, State.VALUE)) {
			throw this.newException(this.newKeysExceptionParameters());
		}
	}

	@Override
	public NutParseException.Parameters newDuplicatedKeyExceptionParameters() {
		return this.newExceptionParameters()
				.setOption("duplicated.key")
				.setFragment(this.keys.toString());
	}

	@Override
	@AccessPoint
	public NutParseException.Parameters newKeysExceptionParameters() {
		return this.newExceptionParameters()
				.setOption("toml.missing.value")
				.setFragment(this.keys.toString());
	}

	/**
	 * The first token of the input: a key or a table header starts a document (the root table is created),
	 * anything else is a single value.
	 */
	protected int parseDocument(_ITOMLObject._IReader.Parameters parameters) {
		while (this.hasNext() && (this.hasNextNewline() || this.peekNext() == '#'
				|| _HandlerString.contains(this.ignoredTokens(), this.peekNext()))) {
			this.skipBlank();
		}
		if (!this.hasNext()) {
			return 0;
		}
		char character = this.peekNext();
		if (character == '[' ? this.isHeaderLine() : character != '{' && this.lineContains('=')) {
			this.state = State.LINE_START;
			this.newSObject(parameters);
			return _ITOMLObject.Signal.OBJECT_CREATED;
		}
		this.state = State.VALUE;
		return _ITOMLObject._IReader.super.parse(null, parameters);
	}

	protected int parseNewline(_ITOMLObject target, _ITOMLObject._IReader.Parameters parameters) {
		if (this.state.in(State.KEY, State.DOT, State.VALUE)) {
			throw this.newException(this.newExceptionParameters().setUnexpectedNewlineOption());
		}
		this.nextNewline();
		if (this.contexts.nonEmpty() || target == null) {
			return 0;
		}
		int exits = 0;
		if (this.state == State.VALUE_END) {
			// end of a key/value pair
			exits = this.endKeyValue(this.headerSize);
		}
		this.state = State.LINE_START;
		return this.exit(exits);
	}

	protected int parseComment(@AccessPoint _ITOMLObject target, @AccessPoint _ITOMLObject._IReader.Parameters parameters) {
		if (this.state.in(State.KEY, State.DOT, State.VALUE, State.INLINE_KEY)) {
			throw this.newException(this.newExceptionParameters());
		}
		while (this.hasNext() && !this.hasNextNewline()) {
			this.next();
		}
		return 0;
	}

	protected int parseEqual(@AccessPoint _ITOMLObject target, @AccessPoint _ITOMLObject._IReader.Parameters parameters) {
		if (this.state != State.KEY) {
			throw this.newException(this.newExceptionParameters());
		}
		this.state = State.VALUE;
		this.next();
		return 0;
	}

	protected int parseDot(_ITOMLObject target, _ITOMLObject._IReader.Parameters parameters) {
		if (this.state.in(State.VALUE, State.ARRAY_VALUE)) {
			return this.parseDefault(target, parameters);
		}
		if (this.state != State.KEY) {
			throw this.newException(this.newExceptionParameters());
		}
		this.state = State.DOT;
		this.next();
		return 0;
	}

	protected int parseComma(@AccessPoint _ITOMLObject target, @AccessPoint _ITOMLObject._IReader.Parameters parameters) {
		if (this.state != State.VALUE_END || this.contexts.isEmpty()) {
			throw this.newException(this.newExceptionParameters());
		}
		this.next();
		Context context = this.contexts.last();
		if (context.isArray()) {
			this.state = State.ARRAY_VALUE;
			return 0;
		}
		this.state = State.INLINE_KEY;
		return this.exit(this.endKeyValue(context.base()));
	}

	protected int parseString(_ITOMLObject target, _ITOMLObject._IReader.Parameters parameters) {
		if (this.isKeyState()) {
			return this.addKey(this.readKey());
		}
		if (!this.isValueState()) {
			throw this.newException(this.newExceptionParameters());
		}
		char terminator = this.peekNext();
		String string;
		if (_HandlerObject.equals(this.peekString(3), _HandlerString.repeat(_HandlerString.valueOf(terminator), 3))) {
			string = this.readMultilineString(terminator);
		} else {
			string = this.readString();
		}
		this.newSString(string, parameters);
		return this.valueCreated();
	}

	protected int parseOpeningSquareBracket(@AccessPoint _ITOMLObject target, _ITOMLObject._IReader.Parameters parameters) {
		if (this.state == State.LINE_START && this.contexts.isEmpty()) {
			return this.parseHeader();
		}
		if (!this.isValueState()) {
			throw this.newException(this.newExceptionParameters());
		}
		this.newSArray(parameters).setInlineSyntax(true);
		this.contexts.add(new Context(true, this.keys.size()));
		this.state = State.ARRAY_VALUE;
		this.next();
		return _ITOMLObject.Signal.OBJECT_CREATED;
	}

	protected int parseClosingSquareBracket(@AccessPoint _ITOMLObject target, @AccessPoint _ITOMLObject._IReader.Parameters parameters) {
		if (!this.state.in(State.ARRAY_VALUE, State.VALUE_END) || this.contexts.isEmpty() || !this.contexts.last().isArray()) {
			throw this.newException(this.newExceptionParameters());
		}
		this.contexts.remove(-1);
		this.state = State.VALUE_END;
		this.next();
		return _ITOMLObject.Signal.EXIT_OBJECT;
	}

	protected int parseOpeningCurlyBracket(@AccessPoint _ITOMLObject target, _ITOMLObject._IReader.Parameters parameters) {
		if (!this.isValueState()) {
			throw this.newException(this.newExceptionParameters());
		}
		this.newSObject(parameters).setInlineSyntax(true);
		this.contexts.add(new Context(false, this.keys.size()));
		this.state = State.INLINE_KEY;
		this.next();
		return _ITOMLObject.Signal.OBJECT_CREATED;
	}

	protected int parseClosingCurlyBracket(@AccessPoint _ITOMLObject target, @AccessPoint _ITOMLObject._IReader.Parameters parameters) {
		if (!this.state.in(State.INLINE_KEY, State.VALUE_END) || this.contexts.isEmpty() || this.contexts.last().isArray()) {
			throw this.newException(this.newExceptionParameters());
		}
		// the tables of the dotted key of the last pair, then the inline table
		int exits = this.endKeyValue(this.contexts.remove(-1).base()) + 1;
		this.state = State.VALUE_END;
		this.next();
		return this.exit(exits);
	}

	protected int parseDefault(_ITOMLObject target, _ITOMLObject._IReader.Parameters parameters) {
		if (this.isKeyState()) {
			return this.addKey(this.readKey());
		}
		if (!this.isValueState()) {
			throw this.newException(this.newExceptionParameters());
		}
		this.mark();
		while (this.hasNext() && !_ITOMLObject.Signal.DEFAULT_BOUNDARY_CHECKER.tryParse(this).isPresent()) {
			this.manager().append(this.next());
		}
		String token = this.manager().toString();
		if (_HandlerString.length(token) == 0) {
			throw this.newException(this.newExceptionParameters());
		}
		if (_ITOMLObject.isNullString(token)) {
			this.newSEmpty(token, parameters);
		} else if (this.isInteger(token)) {
			this.newSInteger(token, parameters);
		} else if (this.isDecimal(token)) {
			this.newSDecimal(token, parameters);
		} else if (this.isBoolean(token)) {
			this.newSBoolean(token, parameters);
		} else {
			// dates and times are kept as strings
			this.newSString(token, parameters);
		}
		return this.valueCreated();
	}

	/**
	 * {@code [a.b]} or {@code [[a.b]]}: the path of keys becomes the one of the header
	 */
	protected int parseHeader() {
		this.mark();
		this.next();
		boolean array = this.hasNext() && this.peekNext() == '[';
		if (array) {
			this.next();
		}
		_IList<String> segments = _HandlerCollection.<String>factory().newArrayList();
		do {
			this.skipBlanks();
			segments.add(this.readKey());
			this.skipBlanks();
		} while (this.hasNext() && this.peekNext() == '.' && this.next() == '.');
		this.expect(']');
		if (array) {
			this.expect(']');
		}
		int exits = this.keys.replace(new TOMLKeys.ReplaceParameters()
				.setKey(_HandlerStringFull.join(segments, KEY_SEPARATOR))
				.setPattern(KEY_SEPARATOR_PATTERN));
		this.headerSize = this.keys.size();
		this.arrayHeader = array;
		this.pendingArrayElement = array;
		this.state = State.HEADER_END;
		return this.exit(exits);
	}

	/**
	 * Reads a bare or quoted key.
	 */
	protected String readKey() {
		if (this.state.in(State.LINE_START, State.INLINE_KEY)) {
			this.mark();
		}
		this.manager().clear();
		if (!this.hasNext()) {
			throw this.newException(this.newExceptionParameters().setUnexpectedEndOption());
		}
		if (this.peekNext() == '"' || this.peekNext() == '\'') {
			return this.readString();
		}
		while (this.hasNext() && !_ITOMLObject.Signal.KEY_BOUNDARY_CHECKER.tryParse(this).isPresent()) {
			this.manager().append(this.next());
		}
		if (this.manager().length() == 0) {
			throw this.newException(this.newExceptionParameters());
		}
		return this.manager().toString();
	}

	/**
	 * Reads a basic ({@code "..."}) or literal ({@code '...'}) string on one line.
	 */
	protected String readString() {
		char terminator = this.next();
		StringEscapeTransformer escapeTransformer = terminator == '"'
				? _ITOMLObject.Signal.DEFAULT_ESCAPE_TRANSFORMER
				: _ITOMLObject.Signal.LITERAL_ESCAPE_TRANSFORMER;
		this.manager().clear();
		while (this.hasNext()) {
			if (escapeTransformer.tryUnescape(this.manager(), this).isPresent()) {
				continue;
			}
			if (this.peekNext() == terminator) {
				this.next();
				return this.manager().toString();
			}
			if (this.hasNextNewline()) {
				throw this.newException(this.newExceptionParameters().setUnexpectedNewlineOption());
			}
			this.manager().append(this.next());
		}
		throw this.newException(this.newExceptionParameters().setUnexpectedEndOption());
	}

	/**
	 * Reads a multi-line basic ({@code """..."""}) or literal ({@code '''...'''}) string; a line break right after
	 * the opening delimiter is not part of it.
	 */
	protected String readMultilineString(char terminator) {
		String delimiter = this.peekString(3);
		StringEscapeTransformer escapeTransformer = terminator == '"'
				? _ITOMLObject.Signal.MULTILINE_ESCAPE_TRANSFORMER
				: StringEscapeTransformer.empty();
		this.seek(this.offset() + 3);
		if (this.hasNextNewline()) {
			this.nextNewline();
		}
		this.manager().clear();
		while (this.hasNext()) {
			if (escapeTransformer.tryUnescape(this.manager(), this).isPresent()) {
				continue;
			}
			if (_HandlerObject.equals(this.peekString(3), delimiter)) {
				// up to two quotes right before the closing delimiter belong to the string
				while (_HandlerObject.equals(this.peekString(4), delimiter + terminator)) {
					this.manager().append(this.next());
				}
				this.seek(this.offset() + 3);
				return this.manager().toString();
			}
			this.manager().append(this.hasNextNewline() ? (Object) this.nextNewline() : (Object) Character.valueOf(this.next()));
		}
		throw this.newException(this.newExceptionParameters().setUnexpectedEndOption());
	}

	protected int addKey(String key) {
		this.keys.add(new TOMLKey(key));
		this.state = State.KEY;
		return 0;
	}

	protected int valueCreated() {
		this.state = State.VALUE_END;
		return _ITOMLObject.Signal.OBJECT_CREATED;
	}

	/**
	 * Ends a key/value pair: its keys leave the path, the tables of its dotted keys are to be exited.
	 *
	 * @param base the number of keys before the ones of the pair
	 * @return the number of exits
	 */
	protected int endKeyValue(int base) {
		int count = this.keys.size() - base;
		for (int i = 0; i < count; i++) {
			this.keys.remove(-1);
		}
		// all the keys left were taken by the reading objects
		this.keys.resetIndex();
		while (this.keys.hasRemaining()) {
			this.keys.next();
		}
		return count > 1 ? count - 1 : 0;
	}

	/**
	 * @return the first of the given exits (the others are returned by the next calls of {@link #parse})
	 */
	protected int exit(int exits) {
		if (exits <= 0) {
			return 0;
		}
		this.pendingExits = exits - 1;
		return _ITOMLObject.Signal.EXIT_OBJECT;
	}

	protected boolean isKeyState() {
		return this.state.in(State.LINE_START, State.DOT, State.INLINE_KEY);
	}

	protected boolean isValueState() {
		return this.state.in(State.VALUE, State.ARRAY_VALUE);
	}

	protected void expect(char character) {
		if (!this.hasNext() || this.peekNext() != character) {
			throw this.newException(this.newExceptionParameters());
		}
		this.next();
	}

	protected void skipBlanks() {
		while (this.hasNext() && _HandlerString.contains(this.ignoredTokens(), this.peekNext())) {
			this.next();
		}
	}

	/**
	 * skips a blank, a line break or a comment
	 */
	protected void skipBlank() {
		if (this.hasNextNewline()) {
			this.nextNewline();
		} else if (this.peekNext() == '#') {
			while (this.hasNext() && !this.hasNextNewline()) {
				this.next();
			}
		} else {
			this.next();
		}
	}

	/**
	 * @return whether the line starting with {@code [} is a table header rather than an array (which has commas, a
	 * single element being written with a trailing one, or nothing between its brackets)
	 */
	protected boolean isHeaderLine() {
		int end = 1;
		while (this.has(end + 1) && this.peek(end + 1) != '\n' && this.peek(end + 1) != '\r') {
			end++;
		}
		String line = this.peekString(end);
		return !this.contains(line, ',') && !Pattern.compile("^\\[\\s*\\]").matcher(line).find();
	}

	/**
	 * @return whether the current line holds the given character outside of strings
	 */
	protected boolean lineContains(char character) {
		int end = 0;
		while (this.has(end + 1) && this.peek(end + 1) != '\n' && this.peek(end + 1) != '\r') {
			end++;
		}
		return this.contains(this.peekString(end), character);
	}

	protected boolean contains(String line, char character) {
		char quote = 0;
		for (int i = 0; i < _HandlerString.length(line); i++) {
			char c = _HandlerString.charAt(line, i);
			if (quote != 0) {
				if (c == '\\' && quote == '"') {
					i++;
				} else if (c == quote) {
					quote = 0;
				}
			} else if (c == '"' || c == '\'') {
				quote = c;
			} else if (c == '#') {
				return false;
			} else if (c == character) {
				return true;
			}
		}
		return false;
	}
}
