package nut.java.portable.lib.common.io.core;

import java.util.Arrays;

import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.regex.Pattern;
import nut.java.portable.reflect.common.API;

/**
 * immutable path: an optional root marker followed by name segments
 * <br>
 * strings are split on both <code>/</code> and <code>\</code>, empty and <code>.</code> segments are dropped;
 * the path is printed with the separator of its {@link _IPathContext}
 */
@API
public class Path extends _Object implements _ISerializable {

    /**
     * context giving the separator (the shared one for {@link #of(String)})
     */
    @Transient
    private final _IPathContext pathContext;

    /**
     * true when the path starts with a separator (e.g. <code>/home/user</code>)
     */
    private final boolean root;

    /**
     * name segments
     */
    private final String[] segments;

    protected Path(final _IPathContext pathContext) {
        this(pathContext, false, new String[0]);
    }

    private Path(final _IPathContext pathContext, final boolean root, final String[] segments) {
        this.pathContext = pathContext;
        this.root = root;
        this.segments = segments;
    }

    /**
     * the shared path context
     */
    private static _IPathContext sharedPathContext() {
        return _Handler.instanceFactory().sharedInstance(_IPathContext.class);
    }

    /**
     * parses a path string with the shared path context
     */
    public static Path of(final String path) {
        return new Path(sharedPathContext()).join(path);
    }

    public static Path ofNutApp() {
        return of(sharedPathContext().nutAppPathString());
    }

    public static Path ofNutApp(final String child) {
        return of(sharedPathContext().nutAppPathString(child));
    }

    public static Path ofWorking() {
        return of(sharedPathContext().workingPathString());
    }

    public static Path fromPath(final java.nio.file.Path path) {
        return of(_HandlerObject.requireNonNull(path).toString());
    }

    public java.nio.file.Path toPath() {
        return java.nio.file.Path.of(toString());
    }

    /**
     * appends the segments of a path string; a leading separator marks an empty path as root
     */
    public Path join(final String path) {
        final String pathString = _HandlerObject.requireNonNull(path);
        final boolean newRoot = root || (segments.length == 0 && (_HandlerString.startsWith(pathString, "/") || _HandlerString.startsWith(pathString, "\\")));
        final String[] parts = Arrays.stream(Pattern.PATH_SEPARATOR.split(pathString))
                .filter(part -> !_HandlerString.isEmpty(part) && !_HandlerObject.equals(part, "."))
                .toArray(String[]::new);
        final String[] newSegments = Arrays.copyOf(segments, segments.length + parts.length);
        System.arraycopy(parts, 0, newSegments, segments.length, parts.length);
        return new Path(pathContext, newRoot, newSegments);
    }

    /**
     * appends the segments of another path
     */
    public Path join(final Path path) {
        final Path other = _HandlerObject.requireNonNull(path);
        final String[] newSegments = Arrays.copyOf(segments, segments.length + other.segments.length);
        System.arraycopy(other.segments, 0, newSegments, segments.length, other.segments.length);
        return new Path(pathContext, root || (segments.length == 0 && other.root), newSegments);
    }

    /**
     * appends every path string of the list
     */
    public Path join(final _IList<String> paths) {
        Path path = this;
        for (final String crr : _HandlerObject.requireNonNull(paths)) {
            path = path.join(crr);
        }
        return path;
    }

    /**
     * last segment (file name), empty for an empty path
     */
    public String last() {
        return segments.length == 0 ? "" : segments[segments.length - 1];
    }

    public Path parent() {
        return sub(0, -1);
    }

    public Path sibling(final String name) {
        return parent().join(name);
    }

    public Path sub(final int begin) {
        return sub(begin, segments.length);
    }

    /**
     * segments from <code>begin</code> to <code>end</code> (exclusive), negative indexes count from the end;
     * only a sub path starting at 0 keeps the root marker
     */
    public Path sub(final int begin, final int end) {
        final int from = Math.min(Math.max(begin < 0 ? segments.length + begin : begin, 0), segments.length);
        final int to = Math.min(Math.max(end < 0 ? segments.length + end : end, from), segments.length);
        return new Path(pathContext, root && begin == 0, Arrays.copyOfRange(segments, from, to));
    }

    public int size() {
        return segments.length;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public _IList<String> segments() {
        return _HandlerCollection.asList(segments);
    }

    /**
     * segments joined with <code>/</code> (e.g. class path resource name)
     */
    public String toUnixString() {
        return String.join("/", segments);
    }

    @Override
    public String toString() {
        final String separator = pathContext.pathSeparator();
        return (root ? separator : "") + String.join(separator, segments);
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || Optional.ofNullable(o)
                .filterInstanceCast(Clazz.of(Path.class))
                .filter(other -> root == other.root && Arrays.equals(segments, other.segments))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(root, Arrays.hashCode(segments));
    }
}
