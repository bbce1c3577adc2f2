/*
 * Runs the IO repo handler against the real file system inside JUnit temporary directories. The
 * first test chains directory creation, text and binary writes, an append, copy, move, recursive
 * copy, file metadata, filtered walks and listing, then clearing and deleting; each step builds on
 * the tree the earlier steps left. The second test checks the exceptions and messages for missing
 * files, existing targets and non-empty directories, and a write through a '.tmp' option. The
 * third test needs a POSIX file system and checks that deleting a link and moving a read-only file
 * keep the file's permission bits.
 */
package nut.java.portable.lib.common.io.handler;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.FilePredicateBuilder;
import nut.java.portable.lib.common.io.core.FileTime;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardCopyOption;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core.StringInReader;
import nut.java.portable.lib.common.io.core._IFile;
import nut.java.portable.lib.common.io.core._IIORepo;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.io.exception.NutDirectoryNotEmptyException;
import nut.java.portable.lib.common.io.exception.NutFileAlreadyExistsException;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IORealFileSystemTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    /**
     * Text options that create the file when needed and overwrite any earlier content.
     */
    static FileOptions writing(Path path) {
        return FileOptions.ofText(path, StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
    }

    /**
     * Drops the root's segments from each path, so the results read as sorted, comma-joined
     * relative Unix paths.
     */
    static String names(_IFile.FileStream files, Path root) {
        return files.map(file -> file.path().sub(root.size()).toUnixString()).sorted().collect(Collectors.joining(","));
    }

    @Test
    void createsWritesCopiesMovesWalksAndDeletes(@TempDir java.nio.file.Path tempDir) throws Exception {
        final _IIORepo repo = _HandlerIO.repo();
        final Path root = Path.fromPath(tempDir);
        final Path docs = root.join("a/docs");
        repo.createDirectories(docs);
        final Path text = docs.join("notes.txt");
        repo.write(writing(text), "one\ntwo\n");
        // Reading back with java.nio directly confirms that the bytes reached the disk.
        assertEquals("one\ntwo\n", Files.readString(tempDir.resolve("a/docs/notes.txt")));
        // readAllLines drops the line terminators, and the final '\n' does not produce an empty
        // third line.
        assertEquals(_HandlerCollection.asList("one", "two"), repo.readAllLines(FileOptions.ofText(text, StandardOpenOption.READ)));
        try (_IOutWriter writer = repo.newFileOutWriter(FileOptions.ofText(text, StandardOpenOption.WRITE, StandardOpenOption.APPEND))) {
            writer.write("three");
        }
        assertEquals("one\ntwo\nthree", repo.readString(FileOptions.ofText(text, StandardOpenOption.READ)));
        // CREATE_NEW requires that data.bin does not exist yet, which holds in a fresh temporary
        // directory.
        repo.write(FileOptions.ofBinary(docs.join("data.bin"), StandardOpenOption.WRITE, StandardOpenOption.CREATE_NEW, StandardOpenOption.TRUNCATE_EXISTING), new byte[]{1, 2});
        assertArrayEquals(new byte[]{1, 2}, repo.readAllBytes(FileOptions.ofBinary(docs.join("data.bin"), StandardOpenOption.READ)));

        repo.copy(text, root.join("copy.txt"));
        // The copy is moved into 'a', so the later recursive copy of 'a' also includes moved.txt.
        repo.move(root.join("copy.txt"), root.join("a/moved.txt"));
        assertFalse(repo.exists(root.join("copy.txt")));
        assertEquals("one\ntwo\nthree", repo.readString(FileOptions.ofText(root.join("a/moved.txt"), StandardOpenOption.READ)));
        // Copies all of 'a' recursively into the new 'b/c', creating the missing parents.
        repo.copyDirectories(root.join("a"), root.join("b/c"));

        final _IFile file = repo.newFile(text);
        assertEquals("notes.txt", file.name());
        assertEquals("txt", file.extension());
        assertEquals("docs", file.parentName());
        // 'one\ntwo\nthree' is 3 + 1 + 3 + 1 + 5 = 13 bytes.
        assertEquals(13L, file.size());
        file.setLastModifiedTime(FileTime.fromMillis(1_000_000L));
        // A new _IFile for the same path reads the time back, showing that the change was stored.
        assertEquals(FileTime.fromMillis(1_000_000L), repo.newFile(text).getLastModifiedTime());

        // walk includes the start directory itself, and the filter removes it before the names are
        // compared.
        assertEquals("a,a/docs,a/docs/data.bin,a/docs/notes.txt,a/moved.txt,b,b/c,b/c/docs,b/c/docs/data.bin,b/c/docs/notes.txt,b/c/moved.txt",
                names(repo.newFile(root).walk().filter(f -> !f.path().equals(root)), root));
        assertEquals("a/docs/notes.txt,b/c/docs/notes.txt",
                names(repo.newFile(root).walk(FilePredicateBuilder.extensionIn("txt").and(FilePredicateBuilder.parentNameIn("docs"))), root));
        // listDirectories returns only direct child directories, not nested ones.
        assertEquals("a,b", names(repo.newFile(root).listDirectories(), root));

        // clearDirectory empties 'b' but keeps the directory itself.
        repo.clearDirectory(root.join("b"));
        assertTrue(repo.exists(root.join("b")));
        assertEquals("", names(repo.newFile(root.join("b")).list(), root));
        repo.deleteDirectory(root.join("a"));
        assertFalse(repo.exists(root.join("a")));
        assertEquals("b", names(repo.newFile(root).list(), root));
    }

    @Test
    void failsOnMissingExistingAndNonEmpty(@TempDir java.nio.file.Path tempDir) {
        final _IIORepo repo = _HandlerIO.repo();
        final Path root = Path.fromPath(tempDir);
        final Path missing = root.join("missing.txt");
        // The message embeds the path in its toString form.
        assertEquals("File '" + missing + "' does not exist",
                assertThrows(NutNoSuchFileException.class, () -> repo.delete(missing)).getMessage());
        assertThrows(NutNoSuchFileException.class, () -> repo.readString(FileOptions.ofText(missing, StandardOpenOption.READ)));
        // deleteIfExists returns false instead of throwing when nothing is there.
        assertFalse(repo.deleteIfExists(missing));

        final Path file = root.join("f.txt");
        repo.createFile(file);
        assertEquals("File '" + file + "' already exists",
                assertThrows(NutFileAlreadyExistsException.class, () -> repo.createFile(file)).getMessage());
        repo.copy(file, file.sibling("g.txt"));
        // A plain copy refuses to overwrite; REPLACE_EXISTING on the next line allows it.
        assertThrows(NutFileAlreadyExistsException.class, () -> repo.copy(file, file.sibling("g.txt")));
        repo.copy(file, file.sibling("g.txt"), StandardCopyOption.REPLACE_EXISTING);
        assertEquals("Directory '" + root + "' is not empty",
                assertThrows(NutDirectoryNotEmptyException.class, () -> repo.delete(root)).getMessage());
        try (StringInReader reader = new StringInReader("x")) {
            // With setTmp, the content ends up in f.txt and no 'f.txt.tmp' sibling is left behind,
            // as the checks below confirm.
            repo.write(writing(file).setTmp(), reader);
        }
        assertEquals("x", repo.readString(FileOptions.ofText(file, StandardOpenOption.READ)));
        assertFalse(repo.exists(file.sibling("f.txt.tmp")));
    }

    @Test
    void moveAndDeleteLeavePermissionsAsTheyWere(@TempDir java.nio.file.Path tempDir) throws Exception {
        final _IIORepo repo = _HandlerIO.repo();
        // PosixFilePermissions needs a POSIX file system; on other file systems this call throws
        // and the test fails.
        final java.nio.file.Path target = Files.createFile(tempDir.resolve("target.txt"), PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("r--r--r--")));
        final java.nio.file.Path link = Files.createSymbolicLink(tempDir.resolve("link"), target);
        // Deleting the link must leave the read-only target's mode unchanged.
        repo.delete(Path.fromPath(link));
        assertEquals("r--r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(target)));
        // Moving the read-only file must keep its mode at the new location.
        repo.move(Path.fromPath(target), Path.fromPath(tempDir.resolve("moved.txt")));
        assertEquals("r--r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(tempDir.resolve("moved.txt"))));
    }
}
