/*
 * Tests the in-memory file system. A root library seeds it from a class-path YAML through an
 * annotation, and the IO repo handler then reads, writes, moves and deletes files in the shared
 * instance. A second test builds instances straight from annotations, merges a seeded tree into
 * another under each merge and transfer strategy, round-trips the tree through its string form,
 * and clears it. The walk helper lists every path below a start in sorted Unix form, so the
 * expected listings are comma-joined strings.
 */
package nut.java.portable.lib.common.io.filesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core._IFileSystem;
import nut.java.portable.lib.common.io.core._IIORepo;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.outer.library.CommonLibrary;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.reflect.common.Library;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IOInMemoryFileSystemTest {

    /** Root library seeding the in-memory file system from a class-path YAML. */
    @Library
    @PathFileSystem("nut/java/portable/lib/common/io/filesystem/textio-fs.yaml")
    static class FileSystemRoot extends CommonLibrary {
        @Override
        public void mainChildren(_IList<_ILibrary> list) {
            list.add(JavaPortableLibCommonTestLibrary.instance());
        }

        // the test library already loads this root's class-path resources
        @Override
        public void loadResources() { }
    }

    /**
     * Inline YAML that seeds tmp with a.txt holding 'new' and c.txt holding 'other'; it serves as
     * the merge source.
     */
    @StringFileSystem("subdirectories:\n- name: tmp\n  files:\n  - name: a.txt\n    data: new\n  - name: c.txt\n    data: other")
    static class Seeded { }

    /**
     * When the null annotation is combined with a string seed, fromAnnotation returns null, as the
     * second test checks.
     */
    @NullFileSystem
    @StringFileSystem("name: x")
    static class Nulled { }

    private static final FileSystemRoot ROOT = new FileSystemRoot();

    @BeforeAll
    static void start() {
        ROOT.register();
    }

    @AfterAll
    static void stop() {
        ROOT.unregister();
    }

    static String read(_IFileSystem fileSystem, String path) {
        return fileSystem.readString(FileOptions.ofText(Path.of(path), StandardOpenOption.READ));
    }

    /**
     * The start path itself is listed as an empty string, which is why listings from '/' begin
     * with a comma.
     */
    static String walk(_IFileSystem fileSystem, String path) {
        return fileSystem.walk(Path.of(path)).map(Path::toUnixString).sorted().collect(Collectors.joining(","));
    }

    @Test
    void repoWorksOnSeededInMemoryFiles() {
        final _IIORepo repo = _HandlerIO.repo();
        // Changes made through the repo show up when this shared instance is read directly, so
        // both work on the same tree.
        final InMemoryFileSystem fileSystem = Clazz.of(InMemoryFileSystem.class).sharedInstance();
        assertEquals("hello", repo.readString(FileOptions.ofText(Path.of("/home/user/a.txt"), StandardOpenOption.READ)));
        assertEquals("from class path", repo.readString(FileOptions.ofText(Path.of("/home/user/b.txt"), StandardOpenOption.READ)));
        repo.createDirectories(Path.of("/home/user/new/deep"));
        // The parent directories were created on the line above; this first write creates the file
        // and the next one appends to it.
        repo.write(FileOptions.ofText(Path.of("/home/user/new/deep/n.txt"), StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING), "n");
        repo.write(FileOptions.ofText(Path.of("/home/user/new/deep/n.txt"), StandardOpenOption.WRITE, StandardOpenOption.APPEND), "+1");
        assertEquals("n+1", read(fileSystem, "/home/user/new/deep/n.txt"));
        // 'n+1' is three bytes, so the size is 3.
        assertEquals(3L, repo.newFile(Path.of("/home/user/new/deep/n.txt")).size());
        repo.move(Path.of("/home/user/new/deep/n.txt"), Path.of("/tmp/n.txt"));
        // deleteDirectory removes 'new' together with the nested 'deep' directory, which leaves
        // only the seeded files and the moved one.
        repo.deleteDirectory(Path.of("/home/user/new"));
        assertEquals(",home,home/user,home/user/a.txt,home/user/b.txt,tmp,tmp/n.txt", walk(fileSystem, "/"));
        assertEquals("/home/user", Path.of(repo.homePathString()).toString());
        assertTrue(repo.isAbsolutePath("/tmp"));
        // the initial copy is kept apart from the shared one
        assertFalse(Clazz.of(InMemoryFileSystem.class).sharedInstance(InMemoryFileSystem.INITIAL).exists(Path.of("/tmp/n.txt")));
        repo.delete(Path.of("/tmp/n.txt"));
        // Reading a deleted file fails with a message that names the path.
        assertEquals("File '/tmp/n.txt' does not exist",
                assertThrows(NutNoSuchFileException.class, () -> read(fileSystem, "/tmp/n.txt")).getMessage());
    }

    @Test
    void seedsFromAnnotationsMergesAndClears() {
        assertNull(InMemoryFileSystem.fromAnnotation(new Nulled()));
        // An object with no file system annotation also yields null.
        assertNull(InMemoryFileSystem.fromAnnotation(new Object()));
        // This instance is built from ROOT's annotation, so it holds the class-path seed,
        // including '/home/user/a.txt', which is checked later in the copy.
        final InMemoryFileSystem target = InMemoryFileSystem.fromAnnotation(ROOT);
        final InMemoryFileSystem source = InMemoryFileSystem.fromAnnotation(new Seeded());
        assertInstanceOf(InMemoryFileSystem.class, source);
        target.write(FileOptions.ofText(Path.of("/tmp/a.txt"), StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING), "old");

        // PREFER_OLD keeps the existing a.txt ('old') and only adds c.txt, which the target did
        // not have.
        target.merge(source, Path.of("/tmp"), _IFileSystem.MergeStrategy.PREFER_OLD, _IFileSystem.TransferStrategy.DEFAULT);
        assertEquals("old", read(target, "/tmp/a.txt"));
        assertEquals("other", read(target, "/tmp/c.txt"));
        // COMBINE appends the source content after the existing content: 'old' + 'new' gives
        // 'oldnew'.
        target.merge(source, Path.of("/tmp"), _IFileSystem.MergeStrategy.COMBINE, _IFileSystem.TransferStrategy.DEFAULT);
        assertEquals("oldnew", read(target, "/tmp/a.txt"));
        target.merge(source, Path.of("/tmp"), _IFileSystem.MergeStrategy.PREFER_NEW, _IFileSystem.TransferStrategy.DEFAULT);
        assertEquals("new", read(target, "/tmp/a.txt"));
        // NO_CONTENT transfers the file entries but not their data, so c.txt ends up empty.
        target.merge(source, Path.of("/tmp"), _IFileSystem.MergeStrategy.PREFER_NEW, _IFileSystem.TransferStrategy.NO_CONTENT);
        assertEquals("", read(target, "/tmp/c.txt"));

        // toString serialises the whole tree, and fromString rebuilds the same listing and file
        // contents.
        final InMemoryFileSystem copy = InMemoryFileSystem.fromString(target.toString());
        assertEquals(walk(target, "/"), walk(copy, "/"));
        assertEquals("hello", read(copy, "/home/user/a.txt"));
        target.clear();
        // After clear even the root is gone, so the walk yields no entries at all.
        assertEquals("", walk(target, "/"));
    }
}
