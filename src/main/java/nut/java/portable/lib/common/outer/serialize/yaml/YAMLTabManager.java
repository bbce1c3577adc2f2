package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.serialize.yaml.YAMLTabOption;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

/**
 * Indentation book-keeping of a {@link YAMLReader}.<br>
 * The current line is a {@link YAMLIndex} (its value is the indentation, a dash counting as indentation for what
 * follows it); the open blocks are {@link YAMLIndex} levels (value = column of the keys or dashes, content = object,
 * equal indent = array sharing the column of the key it belongs to), innermost last. A line whose content is less
 * indented than a level leaves it: the reader is then told to exit as many times as levels were left.
 */
public class YAMLTabManager extends _Object {
    private static final int NO_COMPARISON = Integer.MIN_VALUE;

    private final _IYAMLObject._IReader reader;
    private final _IList<YAMLIndex> levels;
    private YAMLIndex line;
    private char tabCharacter;
    private boolean multiline;
    private boolean dash;
    private int exitCount;
    private int comparison;

    /**
     * @param reader    the reader, for positions and exceptions
     * @param tabOption the indentation character to use, or {@code null} for the first one met
     */
    public YAMLTabManager(_IYAMLObject._IReader reader, YAMLTabOption tabOption) {
        this.reader = reader;
        this.levels = _HandlerCollection.<YAMLIndex>factory().newArrayList();
        this.line = YAMLIndex.INITIAL_BLANK;
        this.tabCharacter = tabOption == null ? 0 : tabOption.character();
        this.comparison = NO_COMPARISON;
    }

    /**
     * counts one indentation character of the current line (nothing once the line has content)
     */
    public void addTab() {
        if (!this.line.isContent()) {
            this.line = this.line.addTab();
        }
    }

    /**
     * sets (or checks) the indentation character, the blanks after a dash only separate it from what follows
     */
    public void setTabCharacter(char character) {
        if (this.line.isContent() || this.multiline || this.dash) {
            return;
        }
        if (this.tabCharacter == 0) {
            this.tabCharacter = character;
        } else if (this.tabCharacter != character) {
            throw this.newWrongIndentationException();
        }
    }

    public boolean isTabCharacter(char character) {
        if (this.tabCharacter == 0) {
            return _HandlerString.contains(_IYAMLObject.Signal.TAB_CHARACTERS, character);
        }
        return this.tabCharacter == character;
    }

    /**
     * ends the current line, its indentation is kept as the previous one when it had content
     */
    public void finishLine() {
        this.line = this.line.finishLine(this.line.isContent()).setContent(false);
        this.comparison = NO_COMPARISON;
        this.dash = false;
    }

    /**
     * forgets the indentation of the current line (lines of a block scalar)
     */
    public void resetLine() {
        this.line = this.line.finishLine(false).setContent(false);
        this.comparison = NO_COMPARISON;
        this.dash = false;
    }

    /**
     * a scalar or a key starts on the current line: the blocks more indented than it are left, and so is an array
     * at its column (only a dash continues an array)
     */
    public void markAsContentLine() {
        if (this.line.isContent()) {
            return;
        }
        this.line = this.line.setContent(true);
        int count = 0;
        while (this.levels.nonEmpty() && (this.innermostValue() > this.line.value()
                || (this.innermostValue() == this.line.value() && !this.levels.last().isContent()))) {
            this.levels.remove(-1);
            count++;
        }
        this.leave(count);
    }

    /**
     * a dash starts on the current line: the blocks more indented than it are left
     */
    public void markAsNonBlankLine() {
        int count = 0;
        while (this.levels.nonEmpty() && this.innermostValue() > this.line.value()) {
            this.levels.remove(-1);
            count++;
        }
        this.leave(count);
    }

    public boolean isContentLine() {
        return this.line.isContent();
    }

    public boolean shouldExit() {
        return this.exitCount > 0;
    }

    public void exit() {
        this.exitCount--;
    }

    public void setExitCount(int exitCount) {
        this.exitCount = exitCount;
    }

    /**
     * @return the number of blocks the current line leaves when it is not more indented than the innermost block
     * (it then ends the block scalar being read), else -1
     */
    public int computeExitCount() {
        if (this.line.value() > this.innermostValue()) {
            return -1;
        }
        int count = 0;
        for (YAMLIndex level : this.levels) {
            if (level.value() > this.line.value()) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the indentation of the block opened (or continued) by the last key or dash of the current line relative
     * to its enclosing block, otherwise the indentation of the current line relative to the innermost block
     */
    public int compare() {
        if (this.comparison != NO_COMPARISON) {
            return this.comparison;
        }
        return this.line.value() - this.innermostValue();
    }

    /**
     * a key at the current indentation: continues the object at this column or opens a new one
     */
    public void addContent() {
        if (this.levels.nonEmpty() && this.innermostValue() == this.line.value() && this.levels.last().isContent()) {
            this.comparison = 0;
            return;
        }
        this.comparison = this.open(new YAMLIndex(this.innermostValue(), this.line.value(), true, false));
    }

    /**
     * a dash at the current indentation: continues the array at this column or opens a new one, which may share the
     * column of the key of the object it belongs to; the dash then counts as indentation
     *
     * @param inObject whether the dash is read by an object
     */
    public void addArray(boolean inObject) {
        if (this.levels.nonEmpty() && this.innermostValue() == this.line.value() && !this.levels.last().isContent()) {
            this.comparison = 0;
        } else {
            this.comparison = this.open(new YAMLIndex(this.innermostValue(), this.line.value(), false,
                    inObject && this.innermostValue() == this.line.value()));
        }
        this.line = this.line.addTab();
        this.dash = true;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    protected int open(YAMLIndex level) {
        this.levels.add(level);
        return level.compare();
    }

    protected int innermostValue() {
        return this.levels.isEmpty() ? YAMLIndex.DEFAULT_INDEX : this.levels.last().value();
    }

    protected void leave(int count) {
        // a dedent must come back to the column of an open block
        if (count > 0 && (this.levels.isEmpty() || this.innermostValue() != this.line.value())) {
            throw this.newWrongIndentationException();
        }
        this.exitCount += count;
    }

    protected RuntimeException newWrongIndentationException() {
        return this.reader.newException(this.reader.newWrongIdentationExceptionParameters());
    }
}
