/*
 * Tests the portable Path type, PathUnaryOperatorBuilder, FileOptions and FileTime without
 * touching any file system. The Path checks cover normalising mixed separators, '.' and repeated
 * slashes, segment access, joining, slicing with negative indices, and conversion to and from
 * java.nio paths. The FileOptions checks cover the '.tmp' and '.done' suffix rules, the
 * sufficiency and text/binary guards with their messages, and charset selection. The FileTime
 * checks cover unit conversion, ordering and ISO text.
 */
package nut.java.portable.lib.common.io.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.time.TimeUnit;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IOPathAndOptionsTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    /**
     * Expected strings are written with '/' and converted here, so the toString comparisons also
     * hold on platforms whose separator is a backslash.
     */
    static String sep(String unix) {
        return unix.replace("/", File.separator);
    }

    @Test
    void buildsAndSplitsPaths() {
        // Normalisation drops the backslash, the '.' segment, the doubled slash and the trailing
        // slash, leaving the four segments home, user, docs and a.txt.
        final Path path = Path.of("/home\\user/./docs//").join("a.txt");
        assertEquals(sep("/home/user/docs/a.txt"), path.toString());
        // Unlike toString, toUnixString leaves out the leading slash of an absolute path.
        assertEquals("home/user/docs/a.txt", path.toUnixString());
        assertEquals(_HandlerCollection.asList("home", "user", "docs", "a.txt"), path.segments());
        assertEquals("a.txt", path.last());
        assertEquals(Path.of("/home/user/docs"), path.parent());
        assertEquals(Path.of("/home/user/docs/b.txt"), path.sibling("b.txt"));
        // sub(2) keeps the segments from index 2 onward and yields a relative path.
        assertEquals(Path.of("docs/a.txt"), path.sub(2));
        // A negative end counts from the back: with four segments, -3 means end index 1, so only
        // 'home' remains, and because the slice starts at 0 the path stays absolute.
        assertEquals(Path.of("/home"), path.sub(0, -3));
        // Both bounds are negative here: -3 and -1 map to indices 1 and 3, which selects 'user'
        // and 'docs' as a relative path.
        assertEquals(Path.of("user/docs"), path.sub(-3, -1));
        // Absoluteness is part of equality, so the same segments with and without a leading slash
        // are different paths.
        assertNotEquals(Path.of("home"), Path.of("/home"));
        // Joining an absolute path appends its segments instead of replacing the receiver.
        assertEquals(Path.of("/x/y"), Path.of("/x").join(Path.of("/y")));
        // An empty path joined with an absolute one takes on its absoluteness, and a list of
        // strings is then appended one segment at a time.
        assertEquals(Path.of("/x/y/z"), Path.of("").join(Path.of("/x")).join(_HandlerCollection.asList("y", "z")));
        assertTrue(Path.of("").isEmpty());
        assertEquals("", Path.of("").last());
        assertEquals(Path.of(new File("rel/x").getAbsolutePath()), Path.fromPath(java.nio.file.Path.of("rel/x").toAbsolutePath()));
        assertEquals(java.nio.file.Path.of(sep("/a/b")), Path.of("/a/b").toPath());

        final Path absolute = Path.of(new File("/").getAbsolutePath()).join("abs");
        // The supplied function is applied to relative inputs only, and absolute inputs come back
        // unchanged, as the two checks below show.
        final PathUnaryOperatorBuilder toAbsolute = PathUnaryOperatorBuilder.toAbsolute(rel -> Path.of("/base").join(rel));
        assertEquals(Path.of("/base/rel/x"), toAbsolute.exec(Path.of("rel/x")));
        assertEquals(absolute, toAbsolute.exec(absolute));
    }

    @Test
    void fileOptionsRules() {
        final Path path = Path.of("/tmp/f.txt");
        // For a read, setTmp leaves the target path alone and adds '.tmp' to the final path.
        final FileOptions read = FileOptions.ofText(path, StandardOpenOption.READ).setTmp();
        assertEquals(path, read.targetPath());
        assertEquals(Path.of("/tmp/f.txt.tmp"), read.finalPath());
        // For a write, setDone adds MOVE_ON_CLOSE, points the target at '.done' and keeps the
        // original path as the final one.
        final FileOptions write = FileOptions.ofText(path, StandardOpenOption.WRITE, StandardOpenOption.APPEND).setDone();
        assertTrue(write.contains(StandardOpenOption.MOVE_ON_CLOSE));
        assertEquals(Path.of("/tmp/f.txt.done"), write.targetPath());
        assertEquals(path, write.finalPath());
        assertEquals(write, write.throwIfInsufficient());
        // With no charset set, a text option falls back to the default charset, while a binary
        // option reports null.
        assertEquals(Charset.defaultCharset(), write.computeCharset());
        assertEquals(Charset.ISO_8859_1, write.setCharset(Charset.ISO_8859_1).computeCharset());
        assertNull(FileOptions.ofBinary(path).computeCharset());

        assertEquals("The file options must not be text options",
                assertThrows(NutIllegalArgumentException.class, write::throwIfText).getMessage());
        assertEquals("The file options must not be binary options",
                assertThrows(NutIllegalArgumentException.class, FileOptions.ofBinary(path, StandardOpenOption.READ)::throwIfBinary).getMessage());
        // Options with no open option at all are insufficient.
        assertEquals("The file options are insufficient",
                assertThrows(NutIllegalArgumentException.class, FileOptions.ofText(path)::throwIfInsufficient).getMessage());
        // WRITE on its own is also rejected, while WRITE with APPEND passed above.
        assertThrows(NutIllegalArgumentException.class, FileOptions.ofText(path, StandardOpenOption.WRITE)::throwIfInsufficient);
        // MOVE_ON_CLOSE together with READ is rejected as well.
        assertThrows(NutIllegalArgumentException.class, FileOptions.ofText(path, StandardOpenOption.READ, StandardOpenOption.MOVE_ON_CLOSE)::throwIfInsufficient);
        assertEquals(java.nio.file.StandardOpenOption.APPEND, StandardOpenOption.APPEND.unbox());
        assertEquals(java.nio.file.StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.ATOMIC_MOVE.unbox());
    }

    @Test
    void fileTimesConvertAndCompare() {
        // 90 seconds is 90,000 ms, and converting to minutes truncates 1.5 to 1.
        final FileTime time = FileTime.from(90, TimeUnit.SECONDS);
        assertEquals(90_000L, time.toMillis());
        assertEquals(1L, time.to(TimeUnit.MINUTES));
        assertEquals(time, FileTime.fromMillis(90_000L));
        assertEquals(time, FileTime.from(time.toInstant()));
        assertTrue(time.compareTo(FileTime.fromMillis(1)) > 0);
        // toString renders the instant as ISO-8601 UTC, here 90 seconds after the epoch.
        assertEquals("1970-01-01T00:01:30Z", time.toString());
        // The current time cannot be earlier than a point 90 seconds after the epoch.
        assertFalse(FileTime.now().compareTo(time) < 0);
    }
}
