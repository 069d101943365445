/*
 * Finds an email address around a separator position. find scans left from current - 1 for the
 * local part and right from current + 1 for the domain. It returns an EMAIL span from the first
 * local character to one past the last domain character, or null when either side yields -1. The
 * character at current is not examined here.
 */
package text.links;

import org.nibor.autolink.internal.Scanners;

public class EmailLinkFinder implements LinkFinder {

    /**
     * When true, a domain must also contain a dot followed by at least one more letter or digit,
     * so a bare host such as localhost is rejected.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final boolean strict;

    public EmailLinkFinder(boolean strict) {
        this.strict = strict;
    }

    /**
     * Walks left, no further than tokenBeginIndex, and returns the leftmost local character
     * reached, or -1 if there is none. Because lastCharIsDot starts true, a dot is accepted only
     * with a local character on its right: for a.b@ it returns 0, and for a..b@ it stops at the
     * second dot and returns the index of b.
     */
    private int findLocalPartStart(CharSequence getName, int index, int tokenBeginIndex) {
        int curr;
        boolean lastCharIsDot = true;
        int start = -1;
        for (curr = index; curr >= tokenBeginIndex; curr--) {
            char ch = getName.charAt(curr);
            if (isLocalChar(ch)) {
                lastCharIsDot = false;
                start = curr;
            } else if (ch == '.' && !lastCharIsDot) {
                lastCharIsDot = true;
            } else {
                return start;
            }
        }
        return start;
    }

    /**
     * Walks right and returns the index of the last letter or digit of the domain, or -1. Each
     * label must start with a letter or digit, and a dot may not follow a hyphen. Trailing dots or
     * hyphens are left out of the result. For ex.com, it returns the index of m; in strict mode
     * ex. gives -1, because its only dot lies after the last letter.
     */
    private int findDomainEnd(CharSequence getName, int index) {
        boolean lastCharIsAlpha = false;
        boolean lastIsLabelChar = true;
        int dotIndex = -1;
        int res = -1;
        int i = index;
        while (i < getName.length()) {
            char ch = getName.charAt(i);
            if (lastIsLabelChar) {
                if (isAlphanumeric(ch)) {
                    lastIsLabelChar = false;
                    lastCharIsAlpha = true;
                    res = i;
                } else {
                    break;
                }
            } else if (ch == '.') {
                if (lastCharIsAlpha) {
                    lastIsLabelChar = true;
                    lastCharIsAlpha = false;
                    if (dotIndex == -1) {
                        dotIndex = i;
                    }
                } else {
                    break;
                }
            } else if (ch == '-') {
                lastIsLabelChar = false;
                lastCharIsAlpha = false;
            } else if (isAlphanumeric(ch)) {
                lastCharIsAlpha = true;
                res = i;
            } else {
                break;
            }
            i++;
        }
        if (strict && (dotIndex == -1 || dotIndex > res)) {
            return -1;
        }
        return res;
    }

    private boolean isLocalChar(char ch) {
        if (Scanners.isAlnum(ch) || Scanners.isNonAscii(ch)) {
            return true;
        }
        switch (ch) {
            case '!':
            case '#':
            case '$':
            case '%':
            case '&':
            case '\'':
            case '*':
            case '+':
            case '-':
            case '/':
            case '=':
            case '?':
            case '^':
            case '_':
            case '`':
            case '{':
            case '|':
            case '}':
            case '~':
                return true;
            default:
                return false;
        }
    }

    private boolean isAlphanumeric(char ch) {
        return Scanners.isAlnum(ch) || Scanners.isNonAscii(ch);
    }

    @Override
    public org.nibor.autolink.LinkSpan find(CharSequence getName, int current, int tokenBeginIndex) {
        int localStart = findLocalPartStart(getName, current - 1, tokenBeginIndex);
        if (localStart == -1) {
            return null;
        }
        int end = findDomainEnd(getName, current + 1);
        if (end == -1) {
            return null;
        }
        return new LinkSpan(org.nibor.autolink.LinkType.EMAIL, localStart, end + 1);
    }
}
