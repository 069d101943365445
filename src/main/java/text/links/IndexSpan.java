/*
 * Immutable org.nibor.autolink Span that holds a begin and an end index and no link type. Both
 * values are stored as given, with no range or order check.
 */
package text.links;

public class IndexSpan implements org.nibor.autolink.Span {

    private final int beginIndex;
    private final int endIndex;

    public IndexSpan(final int beginIndex, final int endIndex) {
        this.beginIndex = beginIndex;
        this.endIndex = endIndex;
    }

    @Override
    public int getBeginIndex() {
        return beginIndex;
    }

    @Override
    public int getEndIndex() {
        return endIndex;
    }

    @Override
    public String toString() {
        return "Span{" +
                "beginIndex=" + beginIndex +
                ", endIndex=" + endIndex +
                '}';
    }
}
