package nut.java.portable.lib.common.io.terminal;

import java.io.CharArrayWriter;
import java.io.Writer;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.io.core._IOut;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Singleton;

/**
 * Works like Terminal but keeps output in memory for tests to read. Nothing in this class resets
 * the buffers, so text builds up across uses of the shared instance.
 */
@API
@Singleton
public class TestTerminal extends _Object implements _IOutWriter {

	private static TestTerminal instance;

	private int level;

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	/** Captures what would go to standard output. */
	private final CharArrayWriter out;

	/** Captures what would go to standard error. */
	private final CharArrayWriter err;

	private TestTerminal() {
		super();
		// Same starting level as the other terminals.
		level = 300;
		out = new CharArrayWriter();
		err = new CharArrayWriter();
	}

	public static TestTerminal instance() {
		if (instance == null) {
			instance = new TestTerminal();
		}

		return instance;
	}

	/**
	 * Gives tests access to the captured standard output.
	 */
	public CharArrayWriter out() {
		return out;
	}

	/**
	 * Gives tests access to the captured standard error.
	 */
	public CharArrayWriter err() {
		return err;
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
		// Only triggering levels up to 100 are captured in err. Other levels follow the interface
		// default.
		if (level <= 100 && isTriggeringLevel(level)) {
			return err;
		} else {
			return _IOutWriter.super.unbox(level);
		}
	}

}
