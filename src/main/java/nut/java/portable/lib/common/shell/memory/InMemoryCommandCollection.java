/*
 * Holds a list of canned commands, read from YAML and printed back as YAML. Each Command pairs an
 * argument list and a working directory with the results an in-memory process reports: out, err,
 * exit value, pid and the recorded input. Arguments are compared literally, or, when regex is set,
 * as whole-string regular expressions. A collection can be built from YAML text or from
 * annotations on an element. NullCommandCollection takes precedence, then an inline string, then a
 * resource path. Command equality looks only at the argument list and directory, the same test
 * InMemoryProcessBuilder uses to pick an entry.
 */
package nut.java.portable.lib.common.shell.memory;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.resource.handler._HandlerResource;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.SObjectUnaryOperatorBuilder;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.serialize.yaml.BlockStyle;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.collection.core.ArrayList;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.regex.Pattern;

public class InMemoryCommandCollection
	extends ArrayList<InMemoryCommandCollection.Command>
{
	
	
	
	
	public static final String INITIAL = "initial";
	
	
	
	
	public static InMemoryCommandCollection fromString(String content) {
		// Parses the YAML text, maps the result through a YAML marshaller and deserializes it as
		// this collection type.
		return _HandlerSObject.factory().newYamlMarshaller().map(SObjectUnaryOperatorBuilder.parse(content,7,new _IReadOption[0])).deserialize(Clazz.of(InMemoryCommandCollection.class));
	}
	
	
	public static InMemoryCommandCollection fromAnnotation(Object annotatedElement) {
		final var nullCommandCollection = Clazz.from(annotatedElement).annotation(Clazz.of(NullCommandCollection.class));
		final var stringCommandCollection = Clazz.from(annotatedElement).annotation(Clazz.of(StringCommandCollection.class));
		final var pathCommandCollection = Clazz.from(annotatedElement).annotation(Clazz.of(PathCommandCollection.class));
		// A NullCommandCollection annotation yields null even when one of the other two is also
		// present. An element with none of the three also yields null.
		if (nullCommandCollection!=null) return null;
		if (stringCommandCollection!=null) return fromString(stringCommandCollection.value());
		// The annotation value names a resource whose text is read and parsed like an inline
		// string.
		if (pathCommandCollection!=null) return fromString(_HandlerResource.asString(pathCommandCollection.value()));
		return null;
	}
	
	
	
	
	public static class Command
		extends _Object
		implements _ISerializable
	{
		
		
		
		
		@Order(1)
		private boolean regex;
		
		@Order(2)
		private Path directory;
		
		@Order(3)
		private String in;
		
		@Order(4)
		private String out;
		
		@Order(5)
		private String err;
		
		@Order(6)
		private int exitValue;
		
		@Order(7)
		private long pid;
		
		
		public boolean getRegex() {return this.regex;}
		public Path getDirectory() {return this.directory;}
		public String getIn() {return this.in;}
		public String getOut() {return this.out;}
		public String getErr() {return this.err;}
		public int getExitValue() {return this.exitValue;}
		public long getPid() {return this.pid;}
		public void setRegex(boolean regex) {this.regex = regex;}
		public void setDirectory(Path directory) {this.directory = directory;}
		public void setIn(String in) {this.in = in;}
		public void setOut(String out) {this.out = out;}
		public void setErr(String err) {this.err = err;}
		public void setExitValue(int exitValue) {this.exitValue = exitValue;}
		public void setPid(long pid) {this.pid = pid;}
		
		
		
		
		@Order(8)
		private final _IList<String> command = _HandlerCollection.factory().newArrayList();
		
		
		
		
		public _IList<String> command() {
			return this.command;
		}
		
		
		/**
		 * Walks both lists in lockstep and stops at the first mismatch. Afterwards both must be
		 * exhausted, so a length difference fails: regex entry ["ls","-l.*"] matches ["ls","-la"]
		 * but not ["ls","-la","/tmp"].
		 */
		public boolean isCommandEqual(_IList<String> other) {
			final _IIterator<String> thisIterator = this.command().iterator();
			final _IIterator<String> otherIterator = other.iterator();
			while (thisIterator.hasNext() && otherIterator.hasNext()) {
				// In regex mode each pattern is compiled on every comparison, and matches()
				// requires the whole argument to match, not a substring.
				if (this.getRegex() ? !Pattern.compile(thisIterator.next()).matcher(otherIterator.next()).matches()
				: !_HandlerObject.equals(thisIterator.next(),otherIterator.next())
				) return false;
			}
			return !thisIterator.hasNext() && !otherIterator.hasNext();
		}
		
		
		public boolean isDirectoryEqual(Path other) {
			// Only this entry's null is widened: a null entry directory matches null or the
			// working directory. A null argument matches only a null entry directory.
			return _HandlerObject.equals(this.directory,other) || this.directory==null && _HandlerObject.equals(other,Path.ofWorking());
		}
		
		
		
		
		@Override
		public boolean equals(Object o) {
			// The other object must pass the same-class filter. Out, err, in, exit value and pid
			// play no part, and the regex flag used is this object's.
			return this==o || Optional.ofNullable(o)
				.filterEqualsCast(this.getClazz())
				.filter(other -> this.isCommandEqual(((Command) other).command) && this.isDirectoryEqual(((Command) other).directory))
				.isPresent();
		}
		
		
		@Override
		public int hashCode() {
			// Hashes the command list alone; the directory and result fields do not contribute.
			return _HandlerObject.hash(this.command);
		}
		
		
		
		
	}
	
	
	
	
	
	
	
	@Override
	public String toString() {
		// Serializes the whole list to YAML and applies the NEWLINES block style before converting
		// to text.
		return ((_IYAMLObject) _HandlerSObject.factory().newYamlMarshaller().serialize(this)).applyBlockStyle(BlockStyle.NEWLINES).toString();
	}
	
	
	
	
}
