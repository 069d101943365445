package text.links;

public interface LinkFinder {
    /**
     * current is the trigger character's index. Returns a span that starts no earlier than
     * tokenBeginIndex, or null.
     */
    text.spans.LinkSpanWithType find(CharSequence getName, int current, int tokenBeginIndex);
}
