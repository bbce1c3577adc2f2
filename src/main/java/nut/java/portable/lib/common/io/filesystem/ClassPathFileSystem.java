/*
 * Presents the class path as an in-memory file system: a tree of Directory and File nodes under
 * one Root. A file's bytes come from what was written through newOutStream. While nothing has been
 * written, they come instead from a class path resource with the same name. newFallbackInStream
 * turns the path into a unix-style name, asks the context class loader for every resource with
 * that name, and picks one according to the Type's limit. The shared MAIN, TEST and AUDIT
 * instances differ only in that limit, and AUDIT also records each path that needed the fallback.
 */
package nut.java.portable.lib.common.io.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.function.ComparatorBuilder;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.BufferedInStream;
import nut.java.portable.lib.common.io.core.BufferedOutStream;
import nut.java.portable.lib.common.io.core.ByteArrayInStream;
import nut.java.portable.lib.common.io.core.ByteArrayOutStream;
import nut.java.portable.lib.common.io.core.FileTime;
import nut.java.portable.lib.common.io.core.JavaInStream;
import nut.java.portable.lib.common.io.core.NullInStream;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOpenOption;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.io.exception.NutResourceException;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core.HashSet;
import nut.java.portable.lib.common.util.collection.core.SynchronizedSet;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.iterator.JavaIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.spliterator.ThresholdSpliterator;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class ClassPathFileSystem extends CommonFileSystem<ClassPathFileSystem.File, ClassPathFileSystem.Directory, ClassPathFileSystem.Root>
{
    /**
     * The limit is how many sorted class path matches newFallbackInStream keeps before opening the
     * last one kept. DUMMY's 0 keeps none, so its lookups end in not.found. MAIN's 1 opens the
     * first match. TEST's 2 opens the second match, or the first when only one exists.
     */
    public static class Type extends _Enum
    {
        public static final Type DUMMY = new Type( 0 );
        public static final Type MAIN = new Type( 1 );
        public static final Type TEST = new Type( 2 );

        @Order( 1 )
        private final int limit;

        protected Type( int limit )
        {
            this.limit = limit;
        }

        public int limit()
        {
            return limit;
        }
    }

    /**
     * Holds a file's content in memory. data stays null until a write stream is closed, and size
     * caches the byte count once close() or size() has computed it.
     */
    protected static class File extends FileSystemFile<File>
    {
        @Order( 4 )
        private byte[] data;
        @Transient
        private Long size;

        public File( String name )
        {
            super( name );
        }

        @Override
        public Optional<_IOutStream> newOutStream( Path path, _ISet<_IOpenOption> optionSet )
        {
            // Bytes collect in memory and reach the file only when the stream is closed, so a
            // stream left open changes nothing.
            return Optional.of( new BufferedOutStream( new ByteArrayOutStream()
            {
                @Override
                public void close()
                {
                    final byte[] out = toByteArray();
                    // With APPEND and existing data, the result is the old bytes followed by the
                    // new. For example, 3 old bytes and 2 new ones give a 5-byte array, with out
                    // copied to offset 3 and the old data to offset 0. Without APPEND, or with no
                    // earlier data, the new bytes replace the content.
                    if( File.this.data != null && optionSet.contains( StandardOpenOption.APPEND ) )
                    {
                        final byte[] data = new byte[ _HandlerArray.length( File.this.data )
                                                      + _HandlerArray.length( out ) ];

                        _HandlerArray.service()
                                     .copy( out, 0, data, _HandlerArray.length( File.this.data ),
                                            _HandlerArray.length( out ) );

                        _HandlerArray.service()
                                     .copy( File.this.data, 0, data, 0, _HandlerArray.length( File.this.data ) );

                        File.this.data = data;
                    }
                    else
                    {
                        File.this.data = out;
                    }

                    // Refreshing the cached size here keeps size() from rereading the content.
                    File.this.size = ( long ) _HandlerArray.length( File.this.data );

                    super.close();
                }
            } ) );
        }

        @Override
        public long size( Path path, _IFallbackInStreamFunction<File> fallbackStreamFunction )
        {
            // With no cached size, the whole content is read once just to count it, from written
            // data or from the fallback resource. The count is then cached.
            if( size == null )
            {
                try( final _IInStream stream = newInStream( path,
                                                            _HandlerCollection.singletonSet( StandardOpenOption.READ ),
                                                            fallbackStreamFunction )
                        .orElseGet( NullInStream::new ) )
                {
                    size = ( long ) _HandlerArray.length( stream.readAllBytes() );
                }
            }

            return size;
        }

        @Override
        public Optional<_IInStream> newInStream( Path path, _ISet<_IOpenOption> optionSet,
                                                 _IFallbackInStreamFunction<File> fallbackStreamFunction )
        {
            // Written data always takes precedence. The fallback function is consulted only while
            // data is null, and whichever stream results is wrapped in BufferedInStream.
            final Optional<_IInStream> dataStream = Optional.ofNullable( data )
                                                            .map( ByteArrayInStream::new );

            return dataStream.orFlatGet( () -> fallbackStreamFunction.exec( path, this ) )
                             .map( BufferedInStream::new );
        }

        /**
         * Class path files carry no attributes of their own, so nothing is copied and the node
         * itself is returned.
         */
        @Override
        public File copyAttributes( File source )
        {
            return this;
        }

        @Override
        public File box()
        {
            return this;
        }
    }

    protected static class Directory extends FileSystemDirectory<File, Directory>
    {
        public Directory( String name )
        {
            super( name );
        }

        /**
         * The factory methods make only class path node types, so every node in the tree is a File
         * or a Directory.
         */
        @Override
        public File createFile( final String name )
        {
            return new File( name );
        }

        @Override
        public Directory createDirectory( final String name )
        {
            return new Directory( name );
        }

        @Override
        public Directory box()
        {
            return this;
        }

        @Override
        public Directory copyAttributes( final Directory source )
        {
            return this;
        }
    }

    protected static class Root extends Directory
    {
        /**
         * The null name marks the top of the tree, which has no name of its own.
         */
        public Root()
        {
            super( null );
        }
    }

    public static final ClassPathFileSystem MAIN = new ClassPathFileSystem( Type.MAIN );
    public static final ClassPathFileSystem TEST = new ClassPathFileSystem( Type.TEST );
    /**
     * Behaves like MAIN but records every path whose read reached the class path fallback, that
     * is, every file read without written data. The record is a SynchronizedSet, so concurrent
     * fallback reads can all add to it.
     */
    public static final ClassPathFileSystem AUDIT = new ClassPathFileSystem( Type.MAIN )
    {
        private final _ISet<Path> auditResults = new SynchronizedSet<>( new HashSet<>() );

        @Override
        public _ISet<Path> auditResults()
        {
            // Callers get the record through the factory's unmodifiable set, so entries are added
            // only by the fallback override below.
            return _HandlerCollection.factory().newUnmodifiableSet( auditResults );
        }

        @Override
        public boolean isAuditing()
        {
            return true;
        }

        @Override
        protected Optional<_IInStream> newFallbackInStream( Path path, File file )
        {
            // A null path fails here, before any resource lookup.
            auditResults.add( _HandlerObject.requireNonNull( path ) );

            return super.newFallbackInStream( path, file );
        }
    };

    /**
     * Both functions turn a checked IOException into a NutIOException, which lets resources() and
     * openStream() be called inside stream mapping steps.
     */
    private static final _IFunction<URL, InputStream> STREAM_OPENER = TryFunctions.function(
            URL::openStream,
            ExceptionTransformers.sourceMessage( Clazz.ofLazy( IOException.class ), NutIOException::new ) );

    /**
     * Lookup uses the current thread's context class loader, so the resources found depend on the
     * thread doing the read.
     */
    private static final _IFunction<String, Enumeration<URL>> RESOURCES_GETTER = TryFunctions.function(
            name -> Thread.currentThread().getContextClassLoader().getResources( name ),
            ExceptionTransformers.sourceMessage( Clazz.ofLazy( IOException.class ), NutIOException::new ) );

    private final Type type;

    @Override
    public FileTime getLastModifiedTime( Path path )
    {
        // Class path resources offer no timestamps or read-only flag here, so all three of these
        // operations throw NutUnsupportedOperationException.
        throw _HandlerException.newInstance( NutUnsupportedOperationException::new );
    }

    @Override
    public Path setLastModifiedTime( Path path, FileTime time )
    {
        throw _HandlerException.newInstance( NutUnsupportedOperationException::new );
    }

    @Override
    public Path setReadOnly( Path path, boolean value )
    {
        throw _HandlerException.newInstance( NutUnsupportedOperationException::new );
    }

    protected ClassPathFileSystem( Type type )
    {
        // Each instance gets its own Root, so content written to MAIN, TEST and AUDIT is kept
        // separately.
        super( new Root() );
        this.type = type;
    }

    public static ClassPathFileSystem newDummy()
    {
        // Returns a fresh DUMMY-typed file system. Because its limit keeps no resource, only files
        // written into it can be read.
        return new ClassPathFileSystem( Type.DUMMY );
    }

    @Override
    public String pathSeparator()
    {
        // Class loader resource names use "/" between segments.
        return "/";
    }

    @Override
    public boolean isExecutable( Path path )
    {
        return false;
    }

    /**
     * Every path is reported readable and writable, whether or not it exists.
     */
    @Override
    public boolean isReadable( Path path )
    {
        return true;
    }

    @Override
    public boolean isWritable( Path path )
    {
        return true;
    }

    @Override
    public boolean isHidden( Path path )
    {
        return false;
    }

    @Override
    public String homePathString()
    {
        return "nut";
    }

    @Override
    public String tmpPathString()
    {
        return "tmp";
    }

    @Override
    public String workingPathString()
    {
        return null;
    }

    @Override
    public boolean equals( final Object o )
    {
        // Two instances of the same class with the same Type compare equal even though each has
        // its own tree of written files. hashCode hashes only the Type, which keeps it consistent
        // with this check.
        return this == o || Optional.ofNullable( o ).filterEqualsCast( getClazz() )
                                    .filter( other -> _HandlerObject.equals( type, ((ClassPathFileSystem) other).type ) )
                                    .isPresent();
    }

    @Override
    public int hashCode()
    {
        return _HandlerObject.hash( type );
    }

    @Override
    public String toString()
    {
        return type.toString();
    }

    protected Stream<URL> resources( final String name )
    {
        // Turns the enumeration of matching URLs into a Stream. A null iterator gives an empty
        // stream.
        return Optional.ofNullable( RESOURCES_GETTER.exec( name ).asIterator() )
                       .map( JavaIterator::new )
                       .map( ThresholdSpliterator::new )
                       .map( Stream::ofSpliterator )
                       .orElseGet( Stream::empty );
    }

    protected InputStream openStream( URL url )
    {
        // An IOException while opening surfaces as a NutIOException.
        return STREAM_OPENER.exec( url );
    }

    // Sorts the matching class path resources by URL, keeps the first type.limit() of them and opens the last one.
    @Override
    protected Optional<_IInStream> newFallbackInStream( Path path, File file )
    {
        // A null or blank name throws NutResourceException with key "name". A name with no match
        // within the limit throws with "not.found". Sorting by URL string makes the pick
        // independent of class loader order. For example, with matches "file:/a/x" and
        // "jar:file:/b.jar!/x", MAIN keeps only the first and opens "file:/a/x", while TEST keeps
        // both and opens the jar entry.
        final String name = path.toUnixString();

        return Optional.ofNullable( name )
                       .filter( _L_HandlerString::nonBlank )
                       .orThrow( () -> _HandlerException.newOptionInstance( NutResourceException::new, "name", name ) )
                       .as( Stream::fromOptional )
                       .flatMap( this::resources )
                       .sorted( ComparatorBuilder.compare( URL::toString ) )
                       .limit( type.limit() )
                       .collect( Collectors.toList() )
                       .findLast()
                       .orThrow( () -> _HandlerException.newOptionInstance( NutResourceException::new, "not.found",
                                                                            name ) )
                       .map( this::openStream )
                       .map( JavaInStream::new )
                       .map( BufferedInStream::new );
    }
}
