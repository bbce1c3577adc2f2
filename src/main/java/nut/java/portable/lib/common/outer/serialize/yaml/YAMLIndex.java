/*
 * Immutable indentation marker pairing the previous line's indent with the current one, plus
 * content and equal-indent flags; every method that changes a field returns a new instance. The
 * current value starts at DEFAULT_INDEX, grows by one with each addTab, and finishLine can move it
 * into the previous slot before resetting it.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.util.optional.Optional;

public class YAMLIndex
extends _Object
implements _IComparable<YAMLIndex>
{
    /**
     * The first addTab moves -1 to 0, so a line with one tab ends with value 0.
     */
    public static final int DEFAULT_INDEX =
        -1;

    /**
     * The two initial markers differ only in the content flag.
     */
    public static final YAMLIndex INITIAL_BLANK =
        new YAMLIndex(DEFAULT_INDEX,
            DEFAULT_INDEX, false, false);
    public static final YAMLIndex INITIAL_CONTENT =
        new YAMLIndex(DEFAULT_INDEX, 
            DEFAULT_INDEX, true, false);

    private final int prevValue;
    private final int value;
    private final boolean content;
    private final boolean equalIndent;

    public
    YAMLIndex
    (
        int prevValue,
        int value,
        boolean content,
        boolean equalIndent
    )
    {
        this.prevValue = prevValue;
        this.value = value;
        this.content = content;
        this.equalIndent = equalIndent;
    }

    public YAMLIndex setContent(boolean content)
    {
        return new YAMLIndex(prevValue,
            this.value, content, equalIndent);
    }

    public boolean isEqualIndent()
    {
        return this.equalIndent;
    }

    public YAMLIndex setEqualIndent(boolean equalIndent)
    {
        return new YAMLIndex(prevValue,
            value, content, equalIndent);
    }

    public int value()
    {
        return this.value;
    }

    public YAMLIndex addTab()
    {
        return new YAMLIndex(this.prevValue,
            this.value + 1, this.content,
            this.equalIndent);
    }

    /**
     * On a new line the current value becomes prevValue; otherwise the old prevValue is kept.
     * Either way value goes back to -1: (2, 4) becomes (4, -1) or (2, -1).
     */
    public YAMLIndex finishLine(boolean isNewLine)
    {
        return new YAMLIndex((isNewLine ?
            this.value : this.prevValue), 
            DEFAULT_INDEX, this.content, 
            this.equalIndent);
    }

    public boolean isContent()
    {
        return this.content;
    }

    public int compare()
    {
        // Positive when the current line is deeper than the previous one: (2, 4) gives 2 and (4,
        // 4) gives 0.
        return this.value - this.prevValue;
    }

    @Override
    public
    int compareTo
    (
        YAMLIndex yamlTab
    )
    {
        return this.value - yamlTab.value;
    }

    @Override
    public
    String toString()
    {
        return _HandlerString.format
        (
            "(%d, %d)",
            this.prevValue,
            this.value
        );
    }

    @Override
    public
    boolean equals
    (
        Object obj
    )
    {
        if(this==obj)
        {
            return true;
        }
        // Only value is compared, so (0, 3) and (5, 3) are equal whatever their flags; hashCode
        // also uses only value, matching this and compareTo's zero for equal values.
        return Optional.ofNullable(obj)
            .filterEqualsCast(getClazz())
            .filter(yamlTab->
                _HandlerObject.equals
                (
                    this.value,
                    ((YAMLIndex) yamlTab).value
                )
            )
            .isPresent();
    }

    @Override
    public
    int hashCode()
    {
        return _HandlerObject.hash
        (
            this.value
        );
    }
}
