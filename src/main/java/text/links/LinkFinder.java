/*
 * Locates a link around index current; the implementations here return null when none matches.
 */
package text.links;

public interface LinkFinder {
    org.nibor.autolink.LinkSpan find(CharSequence getName, int current, int tokenBeginIndex);
}
