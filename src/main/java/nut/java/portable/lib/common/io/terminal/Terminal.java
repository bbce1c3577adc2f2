/*
 * Provides a singleton terminal that writes text to the process's standard output and error
 * through two long-lived writers. `unbox` routes by level: levels of 100 or less that trigger go
 * to stderr, and the rest follow the interface default. Because the writers wrap `System.out` and
 * `System.err` and are reused, `box` flushes them instead of closing them, and `close` does
 * nothing.
 */
package nut.java.portable.lib.common.io.terminal;

import java.io.OutputStreamWriter;
import java.io.Writer;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.io.core._IOut;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Singleton;

@API
@Singleton
public class Terminal extends _Object implements _IOutWriter {

	private static Terminal instance;

	/**
	 * Starts at 300, the same default as the other terminals.
	 */
	private int level = 300;

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	private final Writer out;

	private final Writer err;

	private Terminal() {
		super();
		// Both writers are created once and reused by every `unbox` call, so buffered text reaches
		// the console only when it is flushed.
		out = new OutputStreamWriter(System.out);
		err = new OutputStreamWriter(System.err);
	}

	public static Terminal instance() {
		if (instance == null) {
			instance = new Terminal();
		}

		return instance;
	}

	/**
	 * The terminal writes characters, not bytes.
	 *
	 * @see System#out
	 * @see OutputStreamWriter
	 */
	@Override
	public boolean isText() {
		return true;
	}

	/** Shared terminal: closing it does nothing. */
	@Override
	public void close() {
		_Handler.idle();
	}

	@Override
	public boolean isShared() {
		return true;
	}

	/** Boxes the supplied Writer so that it is flushed after use. */
	@Override
	public Box box(Writer writer) {
		return new Box(writer, _IOut.BoxOption.FLUSH);
	}

	@Override
	public Writer unbox() {
		return out;
	}

	@Override
	public Writer unbox(int level) {
		// For example, level 100 with triggering on returns `err`, while level 101 or above never
		// does.
		if (level <= 100 && isTriggeringLevel(level)) {
			return err;
		} else {
			return _IOutWriter.super.unbox(level);
		}
	}

}
