/*
 * Provides a singleton output target that sends terminal text to files named by global properties
 * instead of the console. Each call to `unbox` chooses the stdout or stderr property by level,
 * resolves the path, and opens a fresh appending writer. When the property is unset, output goes
 * to a null writer. Because every writer is new, `box` closes it after use. Closing the terminal
 * itself does nothing.
 */
package nut.java.portable.lib.common.io.terminal;

import java.io.Writer;

import nut.java.portable.lib.common.aca.StandardACABoxOption;
import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.io.core.APINullWriter;
import nut.java.portable.lib.common.io.core.APIWriter;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.PathUnaryOperatorBuilder;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;
import nut.java.portable.reflect.common.Singleton;

@API
@Singleton
public class FileTerminal extends _Object implements _IOutWriter {

	/**
	 * Created lazily by `instance()` on first use.
	 */
	private static FileTerminal instance;

	@GlobalPropertyOverride
	@GlobalPropertyDescription("Define file where to write stdout")
	public static final GlobalPropertyMetadata<Path> STDOUT_FILE = GlobalPropertyMetadata.of(Path.class, "nut.java.portable.lib.common.stdout.file");

	@GlobalPropertyOverride
	@GlobalPropertyDescription("Define file where to write stderr")
	public static final GlobalPropertyMetadata<Path> STDERR_FILE = GlobalPropertyMetadata.of(Path.class, "nut.java.portable.lib.common.stderr.file");

	/**
	 * The starting level matches the 300 that `unbox()` passes to `redirectPath`, so the plain
	 * `unbox()` selects the stdout file.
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

	private FileTerminal() {
		super();
	}

	public static FileTerminal instance() {
		if (instance == null) {
			instance = new FileTerminal();
		}

		return instance;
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

	/** Boxes the supplied Writer so that it is closed after use. */
	@Override
	public Box box(Writer writer) {
		return new Box(writer, StandardACABoxOption.CLOSE);
	}

	@Override
	public Writer unbox() {
		// Level 300 is above 100, so this always picks `STDOUT_FILE`. With no such property set,
		// the output is discarded.
		return redirectPath(300).map(this::toFileWriter).orElseGet(APINullWriter::new);
	}

	@Override
	public Writer unbox(int level) {
		// Only levels of 100 or less that the current level triggers go to the stderr file. For
		// example, level 50 with triggering on uses `STDERR_FILE`, while level 200 falls through
		// to the interface default.
		if (level <= 100 && isTriggeringLevel(level)) {
			return redirectPath(level).map(this::toFileWriter).orElseGet(APINullWriter::new);
		} else {
			return _IOutWriter.super.unbox(level);
		}
	}

	protected Optional<Path> redirectPath(int level) {
		// A relative property value is resolved against `Path::ofNutApp`, and an absent property
		// gives an empty `Optional`.
		return _HandlerGlobal.service().findProperty(level <= 100 ? STDERR_FILE : STDOUT_FILE)
				.map(PathUnaryOperatorBuilder.toAbsolute(Path::ofNutApp));
	}

	protected Writer toFileWriter(Path path) {
		// `APPEND` plus `CREATE` keeps earlier output across the many writers that `unbox` opens,
		// and creates the file on the first write.
		return new APIWriter(_HandlerIO.repo().newFileOutWriter(FileOptions.ofText(path, StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.APPEND)));
	}

}
