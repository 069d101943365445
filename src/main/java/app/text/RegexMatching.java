/*
 * Adapts java.util.regex to result objects. The find and whole-match methods return a
 * MatcherResult built from the matcher and the input, or null when there is no match. The range
 * methods pass a match's or group's start and end offsets to CapacityUtil.range. Each public
 * method delegates to a private one.
 */
package app.text;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import app.ranges.CapacityUtil;
import app.ranges.IntRange;

public abstract class RegexMatching
{
    public static final RegexMatchResult findAt(final Matcher $this$findAt, final int index, final CharSequence input) {
        return findFromIndex($this$findAt, index, input);
    }
    
    public static final RegexMatchResult matchEntire(final Matcher $this$matchEntire, final CharSequence input) {
        return matchWhole($this$matchEntire, input);
    }
    
    public static final IntRange matchRange(final MatchResult $this$range) {
        return rangeOf($this$range);
    }
    
    public static final IntRange groupRange(final MatchResult $this$groupRange, final int group) {
        return groupRangeOf($this$groupRange, group);
    }
    
    private static final RegexMatchResult findFromIndex(final Matcher $this$findFromIndex, final int index, final CharSequence input) {
        // Matcher.find(index) resets the matcher and searches from that offset. It throws
        // IndexOutOfBoundsException when index is negative or greater than the input length.
        if (!$this$findFromIndex.find(index)) {
            return null;
        }
        return new MatcherResult($this$findFromIndex, input);
    }
    
    private static final RegexMatchResult matchWhole(final Matcher $this$matchWhole, final CharSequence input) {
        // matches() succeeds only when the whole region matches, so a partial match still returns
        // null.
        if (!$this$matchWhole.matches()) {
            return null;
        }
        return new MatcherResult($this$matchWhole, input);
    }
    
    private static final IntRange rangeOf(final MatchResult $this$rangeOf) {
        // start() is inclusive and end() is exclusive. For example, matching "ab" in "xaby" passes
        // 1 and 3.
        return CapacityUtil.range($this$rangeOf.start(), $this$rangeOf.end());
    }
    
    private static final IntRange groupRangeOf(final MatchResult $this$groupRangeOf, final int groupIndex) {
        // A group that did not take part in the match reports start and end of -1, so both -1
        // values reach CapacityUtil.range.
        return CapacityUtil.range($this$groupRangeOf.start(groupIndex), $this$groupRangeOf.end(groupIndex));
    }
}
