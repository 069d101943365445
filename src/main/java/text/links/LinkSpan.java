/*
 * Immutable org.nibor.autolink LinkSpan carrying a link type and two indices. The finders here
 * pass the last matched index plus one as the end, so endIndex is exclusive: a link covering
 * positions 3 to 9 is stored as 3 and 10.
 */
package text.links;

public class LinkSpan implements org.nibor.autolink.LinkSpan {

    private final org.nibor.autolink.LinkType type;
    private final int beginIndex;
    private final int endIndex;

    public LinkSpan(final org.nibor.autolink.LinkType type, final int beginIndex, final int endIndex) {
        this.type = type;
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
    public org.nibor.autolink.LinkType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Link{" +
                "type=" + getType() +
                ", beginIndex=" + beginIndex +
                ", endIndex=" + endIndex +
                '}';
    }
}
