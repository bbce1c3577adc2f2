/*
 * Keeps the current dotted TOML key path as a linked list of segments with a read cursor. Keys
 * whose level is above zero are counted by computeIndex and added to the cursor as an offset, so
 * next, remaining and replace start past that many entries. replace aligns a new path with the
 * stored one, keeps the shared leading segments, drops the rest and appends the new tail. It
 * returns an exit count summed from computeExitIndex of the dropped segments.
 */
package nut.java.portable.lib.common.serialize.toml;

import java.util.Iterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.collection.core.LinkedList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.outer.string._HandlerStringFull;
import nut.java.portable.lib.common.util.regex.Pattern;

public class TOMLKeys extends LinkedList<TOMLKey> {
	/**
	 * Input for replace: the new key text and an optional pattern that splits it into segments; a
	 * null key stands for an empty path.
	 */
	public static class ReplaceParameters extends _Object {
		private String key;
		private Pattern pattern;

		public String getKey() {
			return this.key;
		}
		public Pattern getPattern() {
			return this.pattern;
		}
		public ReplaceParameters setKey(final String key) {
			this.key = key;
			return this;
		}

		public ReplaceParameters setPattern(final Pattern pattern) {
			this.pattern = pattern;
			return this;
		}
	}
	private int index;

	public TOMLKeys() {
		super();
	}

	public void resetIndex() {
		this.index = 0;
	}

	/**
	 * The cursor is reset because changing levels changes what computeIndex adds, so an old cursor
	 * would point at a different key.
	 */
	public void increaseLevel() {
		final Iterator<TOMLKey> iterator = this.iterator();
		TOMLKey key;

		while (iterator.hasNext()) {
			key = iterator.next();

			++key.level;
		}
		this.resetIndex();
	}

	public void decreaseLevel() {
		final Iterator<TOMLKey> iterator = this.iterator();
		TOMLKey key;

		while (iterator.hasNext()) {
			key = iterator.next();

			--key.level;
		}
		this.resetIndex();
	}

	/**
	 * Adds the number of keys with positive level, wherever they sit in the list; e.g. levels [1,
	 * 0, 0] with value 0 give 1.
	 */
	public int computeIndex(int value) {
		final Iterator<TOMLKey> iterator = this.iterator();
		TOMLKey key;

		while (iterator.hasNext()) {
			key = iterator.next();

			if (key.level > 0) {
				++value;
			}
		}
		return value;
	}

	/**
	 * Returns the key at the offset position, then advances the cursor; with levels [1, 0, 0] and
	 * cursor 0 this is the second key.
	 */
	public TOMLKey next() {
		return this.find(this.computeIndex(this.index++));
	}

	/**
	 * E.g. three keys, one with positive level, and cursor 0 give 3 - 1 = 2.
	 */
	public int remaining() {
		return this.size() - this.computeIndex(this.index);
	}

	public boolean hasRemaining() {
		return this.remaining() > 0;
	}

	/**
	 * Walks both lists in step, starting past the leveled keys, and advances the cursor while the
	 * segments are equal. At the first difference both iterators step back, so the differing
	 * stored key is removed and the differing new segment is inserted. Trace: stored a.b with exit
	 * index 1 each, new key "a.c" split on dots; a matches, b differs, b is removed adding 1, c is
	 * appended, and 1 is returned.
	 */
	public int replace(final ReplaceParameters parameters) {
		/* mapping the level of keys in the collection into the index of the keys iterator */

		int exitIndex = 0;
		TOMLKey key;

		final _IListIterator<TOMLKey> thisIterator = this.listIterator(this.computeIndex(0));
		final _IListIterator<String> thatIterator;

		if (parameters.getKey() == null) {
			thatIterator = _HandlerCollection.<String>emptyList().listIterator();
		} else if (parameters.getPattern() == null) {
			thatIterator = _HandlerCollection.singletonList(parameters.getKey()).listIterator();
		} else {
			thatIterator = parameters.getPattern().splitAsList(parameters.getKey()).listIterator();
		}
		this.resetIndex();

		while (thisIterator.hasNext() && thatIterator.hasNext()) {
			// Reset on every pass, so a mismatch discards what earlier matches contributed before
			// the removals start.
			exitIndex = 0;
			key = thisIterator.next();

			if (!_HandlerObject.equals(key.value(), thatIterator.next())) {
				thisIterator.prev();
				thatIterator.prev();
				break;
			}
			// A matched key contributes one less than its own exit index; a later pass overwrites
			// it, so only the last match counts.
			exitIndex = key.computeExitIndex() - 1;
			++this.index;
		}
		while (thisIterator.hasNext()) {
			exitIndex += thisIterator.next().computeExitIndex();
			// Each dropped key adds its full exit index before it is removed.
			thisIterator.remove();
		}
		while (thatIterator.hasNext()) {
			// Inserted at the iterator position, right where the dropped keys were.
			thisIterator.add(new TOMLKey(thatIterator.next()));
		}
		return exitIndex;
	}

	public int add(final String key, final Pattern pattern) {
		// Marks the current last key as followed by more segments, which rules out its 0 case in
		// computeExitIndex; the list must already hold a key. The new segments are appended as
		// fresh INITIAL keys, and 0 is returned in every case.
		this.last().state = TOMLKey.State.SUBSEQUENT;
		(pattern == null ? _HandlerCollection.singletonList(key) : pattern.splitAsList(key)).stream().map(TOMLKey::new)
				.forEachNut(this::add);
		return 0;
	}

	@Override
	public String toString() {
		return _HandlerStringFull.join(this, ".");
	}
}
