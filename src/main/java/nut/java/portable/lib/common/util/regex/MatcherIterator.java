/*
 * Splits input into the pieces lying between successive matches, returning one piece per next
 * call. runningIndex is where the next piece starts and becomes -1 once the last piece, which runs
 * to the end of input, has been returned. A positive limit caps the number of pieces, and its
 * count is used up by next. A limit of 0 makes hasNext look ahead so that trailing empty pieces
 * are not returned. A negative limit returns every piece.
 */
package nut.java.portable.lib.common.util.regex;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.util.iterator._IIterator;

public class MatcherIterator extends _Object implements _IIterator<String> {

    private final String input;
    private final boolean limited;
    private final Matcher matcher;
    private int limit;
    private int runningIndex = 0;

    public MatcherIterator(String input, Matcher matcher, int limit) {
        this.input = input;
        this.matcher = matcher;
        this.limit = limit;
        this.limited = this.limit > 0;
    }

    @Override
    public String next() {
        final int startIndex = this.runningIndex;
        int endIndex = _HandlerString.length(this.input);
        // Assumes this is the last piece unless the condition below finds a further split point.
        this.runningIndex = -1;
        // A match that ends at index 0 is skipped by finding again. With a limit, the decrement is
        // what stops splitting. For "a,b,c" split on "," with limit 2: the first call takes limit
        // to 1 and returns "a". The second call takes it to 0, so it returns "b,c" and sets
        // runningIndex to -1.
        if (this.matcher.find() && (this.matcher.end() > 0 || this.matcher.find()) && (!this.limited || --this.limit > 0)) {
            this.runningIndex = this.matcher.end();
            endIndex = this.matcher.start();
        }

        return _HandlerString.substring(this.input, startIndex, endIndex);
    }

    @Override
    public boolean hasNext() {
        if (this.runningIndex < 0) return false;
        if (this.limited) return this.limit > 0;
        // Scans ahead with a separate matcher so the shared one is not moved. The answer is true
        // if some match starts after the current position, or if text is left after the run of
        // back-to-back matches, or if the input is empty. So for "a,," the iterator stops after
        // "a".
        if (this.limit == 0) {
            int startIndex = this.runningIndex;
            java.util.regex.Matcher lookAhead = this.matcher.unbox().pattern().matcher(this.input);
            for (boolean found = lookAhead.find(startIndex); found; found = lookAhead.find()) {
                if (startIndex < lookAhead.start()) {
                    return true;
                }
                startIndex = lookAhead.end();
            }
            if (startIndex < _HandlerString.length(this.input) || _HandlerString.length(this.input) == 0) {
                return true;
            }
            return false;
        }
        return true;
    }
}
