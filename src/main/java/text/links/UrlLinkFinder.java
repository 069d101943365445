/*
 * Recognizes a URL with a scheme when the two characters after current are slashes. The scheme
 * start is found by walking back from current - 1, and the end comes from Scanners.findUrlEnd
 * starting at current + 3. The span runs from the scheme start to one past that end, and any
 * failed step yields null.
 */
package text.links;

import org.nibor.autolink.internal.Scanners;

public class UrlLinkFinder implements LinkFinder {

    private int findSchemeStart(CharSequence getName, int index, int tokenBeginIndex) {
        int alpha = -1;
        int nonAlpha = -1;
        for (int curr = index; curr >= tokenBeginIndex; curr--) {
            char ch = getName.charAt(curr);
            if (Scanners.isAlpha(ch)) {
                alpha = curr;
            } else if (Scanners.isDigit(ch)) {
                nonAlpha = curr;
            } else if (!isSchemeChar(ch)) {
                break;
            }
        }
        if (alpha <= 0 || alpha - 1 != nonAlpha) {
            return alpha;
        }
        return -1;
    }

    private static boolean isSchemeChar(char ch) {
        return ch == '+' || ch == '-' || ch == '.';
    }

    @Override
    public org.nibor.autolink.LinkSpan find(CharSequence getName, int current, int tokenBeginIndex) {
        int length = getName.length();
        if (current + 3 < length && getName.charAt(current + 1) == '/') {
            if (getName.charAt(current + 2) != '/') {
                return null;
            }
            int schemeStart = findSchemeStart(getName, current - 1, tokenBeginIndex);
            if (schemeStart == -1) {
                return null;
            }
            int end = Scanners.findUrlEnd(getName, current + 3);
            if (end == -1) {
                return null;
            }
            return new LinkSpan(org.nibor.autolink.LinkType.URL, schemeStart, end + 1);
        }
        return null;
    }
}
