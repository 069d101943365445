package text.links;

import org.nibor.autolink.internal.Scanners;

public class WwwLinkFinder implements LinkFinder {

    private static int validateStart(CharSequence getName, int index, int tokenBeginIndex) {
        // Starts are accepted only at the token start, or after a character that is neither a dot
        // nor alphanumeric. So "xwww.a.b" is rejected.
        if (index == tokenBeginIndex || isHostChar(getName.charAt(index - 1))) {
            return index;
        }
        return -1;
    }

    private static int findHostEnd(CharSequence getName, int index) {
        int end = Scanners.findUrlEnd(getName, index);
        if (end == -1) {
            return -1;
        }
        int dotIndex = end;
        // The host needs at least one dot after the "www." prefix.
        while (--dotIndex > index) {
            if (getName.charAt(dotIndex) == '.' && dotIndex > index) {
                return end;
            }
        }
        return -1;
    }

    private static boolean isHostChar(char c) {
        return (c == '.' || Scanners.isAlnum(c)) ? false : true;
    }

    /**
     * Checks only the three characters after index; the character at index is taken as the first
     * 'w'.
     */
    private static boolean isWwwPrefix(CharSequence getName, int index) {
        return getName.charAt(index + 1) == 'w' && getName.charAt(index + 2) == 'w' && getName.charAt(index + 3) == '.';
    }

    @Override
    public org.nibor.autolink.LinkSpan find(CharSequence getName, int current, int tokenBeginIndex) {
        if (current + 4 < getName.length() && isWwwPrefix(getName, current)) {
            int start = validateStart(getName, current, tokenBeginIndex);
            if (start == -1) {
                return null;
            }
            int end = findHostEnd(getName, current + 4);
            if (end == -1) {
                return null;
            }
            return new LinkSpan(org.nibor.autolink.LinkType.WWW, start, end + 1);
        }
        return null;
    }
}
