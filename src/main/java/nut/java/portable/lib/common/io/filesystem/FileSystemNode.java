/*
 * Base of every named node in a file system tree, holding only the name. Equality, hashing,
 * ordering, toString and path building all depend on that name alone. The self-typed parameter
 * plus box() let setters and copyAttributes return the concrete subclass, so calls can be chained.
 * Subclasses add their own metadata and define how it is copied from another node.
 */
package nut.java.portable.lib.common.io.filesystem;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardCopyOption;
import nut.java.portable.lib.common.io.core._ICopyOption;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.optional.Optional;

public abstract class
FileSystemNode<TNode extends FileSystemNode<TNode>>
	extends _Object
	implements _IComparable<FileSystemNode<TNode>>, _ISerializable {




	//******************************************************************************
	//attributes*******************************************************************
	//******************************************************************************

	@Order(1)
	private String name;

	public String getName() {
		return name;
	}

	/**
	 * Returns box() rather than this so a chain keeps the concrete node type.
	 */
	public TNode setName(String name) {
		this.name = name;
		return box();
	}




	//******************************************************************************
	//function*********************************************************************
	//******************************************************************************

	public abstract TNode box();

	/**
	 * Copies subclass metadata from source into this node and returns it; the name is left as it
	 * is.
	 */
	public abstract TNode copyAttributes(TNode source);

	/**
	 * Copies only when COPY_ATTRIBUTES is in the set; otherwise this node is returned unchanged.
	 * For example, {REPLACE_EXISTING} copies nothing. The set must not be null, because contains
	 * is called on it.
	 */
	public TNode copyAttributes(TNode source, _ISet<_ICopyOption> optionSet) {
		return optionSet.contains(StandardCopyOption.COPY_ATTRIBUTES) ? copyAttributes(source) : box();
	}

	/**
	 * Builds this node's path by joining its name onto basePath; a null basePath is rejected
	 * before the join.
	 */
	public Path toPath(Path basePath) {
		return _HandlerObject.requireNonNull(basePath)
				.join(getName());
	}




	//******************************************************************************
	//constructor******************************************************************
	//******************************************************************************

	public FileSystemNode(String name) {
		this.name = name;
	}




	//******************************************************************************
	//overridden*******************************************************************
	//******************************************************************************

	@Override
	public int compareTo(FileSystemNode o) {
		// Orders nodes by name only, so a file and a directory with the same name compare as equal
		// here even though equals says otherwise.
		return _HandlerString.compare(getName(), o.getName());
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only when the other object has exactly the same class and an equal name; subclass
		// fields such as timestamps or content are not compared.
		return this==o || Optional.ofNullable(o)
				.filterEqualsCast(getClazz())
				.filter(other->_HandlerObject.equals(name, ((FileSystemNode) other).name))
				.isPresent();
	}

	@Override
	public int hashCode() {
		// Hashes the name alone, matching equals.
		return _HandlerObject.hash(name);
	}


}//class
