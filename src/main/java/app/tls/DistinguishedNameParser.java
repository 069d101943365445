/*
 * Finds the value of one attribute in the RFC 2253 text of an X500Principal. It scans
 * keyword=value pairs left to right and returns the first value whose keyword matches, ignoring
 * case. findAttribute drives the scan: readKeyword reads each type, then readQuotedString,
 * readHexString or readToken reads the value. readQuotedString and readToken decode backslash
 * escapes through readEscapedChar, readHexChar and readHexByte. All readers share the cursor pos
 * and rewrite chars in place. Malformed text throws IllegalStateException.
 */
package app.tls;

import javax.security.auth.x500.X500Principal;

/**
 * A simple parser that searches the RFC 2253 form of an X500Principal for the value of an
 * attribute type.
 */
final class DistinguishedNameParser {

    /**
     * This text is never modified, so every search rebuilds chars from it.
     */
    private final String name;
    private final int length;
    /**
     * Read cursor shared by all readers. The value readers stop on the delimiter or end after
     * their text, while the escape helpers stop on the last character they consumed.
     */
    private int pos;
    /**
     * Start of the text just read; with tokenEnd as its exclusive end, this also marks where
     * decoded characters are written. The write position never passes pos, so decoding overwrites
     * characters already read.
     */
    private int tokenStart;
    private int tokenEnd;
    /**
     * End of the value before the latest run of spaces, which readToken uses to drop trailing
     * spaces.
     */
    private int trimmedEnd;
    /**
     * Working copy of name. readToken and readQuotedString overwrite it and readHexString
     * lowercases it. findAttribute sets it, so no reader may run before findAttribute.
     */
    private char[] chars;

    public DistinguishedNameParser(X500Principal principal) {
        name = principal.getName("RFC2253");
        length = name.length();
    }

    /**
     * Returns the unquoted attribute value at the current position, resolving escapes and
     * dropping spaces that come right before a delimiter or the end.
     */
    private String readToken() {
        // Read the next token.
        tokenEnd = tokenStart = pos;
        while (true) {
            if (pos >= length) {
                return new String(chars, tokenStart, tokenEnd - tokenStart); //EOF.
            }
            var next = chars[pos];
            // A space is copied but its start is kept in trimmedEnd. After the run, a following
            // delimiter or end drops the spaces; otherwise they stay. For "a b ,O=x" the first
            // space stays because b follows, the second is dropped, and the result is "a b".
            if (next == ' ') {
                int i = tokenEnd;
                trimmedEnd = tokenEnd;
                pos++;
                tokenEnd += 1;
                chars[i] = ' ';
                while (pos < length) {
                    if (chars[pos] != ' ') {
                        break;
                    }
                    chars[tokenEnd++] = ' ';
                    pos++;
                }
                if (pos == length || chars[pos] == ',' || chars[pos] == '+' || chars[pos] == ';') {
                    return new String(chars, tokenStart, trimmedEnd - tokenStart);
                }
            } else if (next == ';') {
                // pos stays on the delimiter, so findAttribute can check it and consume it.
                return new String(chars, tokenStart, tokenEnd - tokenStart);
            } else if (next == '\\') {
                // readEscapedChar leaves pos on the last character of the escape, so the increment
                // steps past it.
                chars[tokenEnd++] = readEscapedChar();
                pos++;
            } else if (next == '+' || next == ',') {
                return new String(chars, tokenStart, tokenEnd - tokenStart);
            } else {
                chars[tokenEnd++] = next;
                pos++;
            }
        }
    }

    /**
     * Reads chars[i] and chars[i+1] as a two-digit hex number in either case, giving 0 to 255. For
     * "c3", 'c' minus ('a' - 10) is 12, so the result is 12 * 16 + 3 = 195. A missing second digit
     * or a non-hex character throws.
     */
    private int readHexByte(int i) {
        final int j = i + 1;
        if (j >= length) {
            throw new IllegalStateException("Malformed DN: " + name);
        }
        char hi = chars[i];
        if (hi >= '0' && hi <= '9') {
            hi -= '0';
        } else if (hi >= 'a' && hi <= 'f') {
            hi -= 'a' - 10;
        } else if (hi >= 'A' && hi <= 'F') {
            hi -= 'A' - 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + name);
        }

        char lo = chars[j];
        if (lo >= '0' && lo <= '9') {
            lo -= '0';
        } else if (lo >= 'a' && lo <= 'f') {
            lo -= 'a' - 10;
        } else if (lo >= 'A' && lo <= 'F') {
            lo -= 'A' - 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + name);
        }
        return (hi << 4) + lo;
    }

    /**
     * Returns the next character in the current escaped token.
     */
    private char readEscapedChar() {
        // Moves from the backslash to the escaped character.
        pos++;
        if (pos == length) {
            throw new IllegalStateException("Unexpected end of DN: " + name);
        }
        char c = chars[pos];
        // These characters stand for themselves after a backslash. Anything else must start a
        // two-digit hex byte, so \2C gives a comma.
        switch (c) {
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '"':
            case '#':
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
                return c;
            default:
                return readHexChar();
        }
    }

    /**
     * Returns the next UTF-8 character with pos pointing at the first byte of the sequence.
     */
    private char readHexChar() {
        var b0 = readHexByte(pos);
        // pos now sits on the second hex digit, the last one consumed.
        pos++;
        if (b0 < 0x80) {
            return (char) b0; // Single-byte UTF8.
        } else if (b0 < 0xc0 || b0 > 0xf7) {
            return '?'; // Malformed UTF-8.
        }

        // Determine the UTF-8 character length.
        int result;
        int utf8Length;
        // The lead byte gives the length, and its low bits start the code point: 110xxxxx means
        // two bytes, 1110xxxx three and 11110xxx four.
        if (b0 <= 0xdf) {
            utf8Length = 2;
            result = b0 & 0x1f;
        } else if (b0 <= 0xef) {
            utf8Length = 3;
            result = b0 & 0x0f;
        } else {
            utf8Length = 4;
            result = b0 & 0x07;
        }

        // Each following byte must be its own backslash escape of the form 10xxxxxx and adds six
        // bits. For \C3\A9, 0xc3 & 0x1f = 3, then (3 << 6) + (0xa9 & 0x3f) = 192 + 41 = 233, which
        // is é.
        for (int i = 1; i < utf8Length; i++) {
            pos++;
            if (pos == length || chars[pos] != '\\') {
                return '?'; // Malformed UTF-8.
            }
            pos++;

            final var b = readHexByte(pos);
            pos += 1;

            if ((b & 0xc0) != 0x80) {
                return '?'; // Malformed UTF-8.
            }
            result = (result << 6) + (b & 0x3f);
        }
        return (char) result;
    }

    /**
     * Returns the '#'-prefixed hex string up to but excluding the next ",+;" character or space.
     */
    private String readHexString() {
        // Expects pos on '#'. Fewer than four characters after it cannot hold two hex bytes.
        if (pos + 4 >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + name);
        }
        tokenStart = pos;
        pos += 1;
        while (true) {
            if (pos == length) {
                tokenEnd = pos;
                break;
            }
            var c = chars[pos];
            switch (c) {
                case '+':
                case ',':
                case ';':
                    tokenEnd = pos;
                    break;
                // A space ends the value, as a delimiter does. The spaces are skipped so pos lands
                // on the delimiter or end, while tokenEnd excludes them.
                case ' ':
                    tokenEnd = pos;
                    pos += 1;
                    while (pos < length && chars[pos] == ' ') {
                        pos += 1;
                    }
                    break;
                default:
                    if (c >= 'A' && c <= 'F') {
                        c += 'a' - 'A'; // Normalize to lowercase.
                        chars[pos] = c;
                    }
                    pos += 1;
                    continue;
            }
            // Reached only after the delimiter or space cases, because the default case continues
            // the loop.
            break;
        }

        final int byteCount = (tokenEnd - tokenStart);
        // byteCount includes the '#', so a valid value has an odd count of at least 5: "#0a1b"
        // gives 5, which is two bytes.
        if (byteCount < 5 || (byteCount & 1) != 1) {
            throw new IllegalStateException("Unexpected end of DN: " + name);
        }

        var bytes = new byte[byteCount / 2];
        // Decoding each pair checks the digits, since readHexByte throws on a non-hex character.
        // The text is returned, not the bytes.
        for (int i = 0, j = tokenStart + 1; i < bytes.length; i++, j += 2) {
            bytes[i] = (byte) readHexByte(j);
        }

        return new String(chars, tokenStart, byteCount);
    }

    /**
     * Returns the string up to the next '=' and leading and trailing whitespace trimmed.
     */
    private String readKeyword() {
        // skip leading white space
        while (pos < length && chars[pos] == ' ') {
            pos++;
        }
        // Null only when nothing but spaces remains. findAttribute reads that as an empty name at
        // the start and as an error after a delimiter.
        if (pos == length) {
            return null; // EOF.
        }

        tokenStart = pos;
        pos++;
        // The keyword ends at '=', or at spaces that must be followed by '='. Reaching the end
        // first throws.
        while (true) {
            if (pos >= length) {
                throw new IllegalStateException("Unexpected end of DN: " + name);
            } else if (chars[pos] == '=' || chars[pos] == ' ') {
                break;
            } else {
                pos++;
            }
        }

        tokenEnd = pos;
        if (chars[pos] == ' ') {
            while (pos < length && chars[pos] == ' ') {
                pos++;
            }
            if (chars[pos] != '=' || pos == length) {
                throw new IllegalStateException("Unexpected end of DN: " + name);
            }
        }

        // pos ends on the first character of the value, past the '=' and any spaces after it.
        pos++; // Consume '='
        while (pos < length && chars[pos] == ' ') {
            pos++;
        }

        // Strip an "OID." prefix from the keyword.
        if (tokenEnd - tokenStart > 4
                && chars[tokenStart + 3] == '.'
                && (chars[tokenStart] == 'O' || chars[tokenStart] == 'o')
                && (chars[tokenStart + 1] == 'I' || chars[tokenStart + 1] == 'i')
                && (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
            // So "OID.1.2" becomes "1.2", while a keyword of four characters or fewer keeps its
            // text.
            tokenStart += 4;
        }

        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }

    /**
     * Returns the contents of a quoted value, resolving backslash escapes and skipping the
     * spaces after the closing quote.
     */
    private String readQuotedString() {
        // Skips the opening quote.
        pos += 1;
        tokenStart = pos;
        tokenEnd = pos;

        loop:
        while (true) {
            // A value with no closing quote throws.
            if (pos == length) {
                throw new IllegalStateException("Unexpected end of DN: " + name);
            }

            char c = chars[pos];
            switch (c) {
                case '\\':
                    c = readEscapedChar();
                    break;
                // Only an unescaped quote ends the value. An escaped one comes back from
                // readEscapedChar in the backslash case and is stored.
                case '"':
                    break loop;
            }
            chars[tokenEnd++] = c;
            pos ++;
        }
        pos += 1; // Consume the closing quote.
        while (pos < length && chars[pos] == ' ') {
            pos += 1;
        }
        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }

    public String findAttribute(String attributeName) {
        pos = 0;
        tokenStart = 0;
        tokenEnd = 0;
        trimmedEnd = 0;
        // A fresh copy on each call, since the readers rewrite chars in place.
        chars = name.toCharArray();

        String keyword = readKeyword();
        // An empty or all-space name has no attributes.
        if (keyword == null) {
            return null; // EOF.
        }

        while (true) {
            String value;
            // A keyword whose '=' ends the text yields null even if it matches. "CN=" gives null,
            // while "CN=,O=x" gives an empty string for CN.
            if (pos == length) {
                return null;
            }
            char c = chars[pos];
            // The first character picks the reader. A delimiter right after '=' means an empty
            // value and leaves pos on that delimiter.
            switch (c) {
                case '"':
                    value = readQuotedString();
                    break;
                case '#':
                    value = readHexString();
                    break;
                case '+':
                case ',':
                case ';':
                    // empty string
                    value = "";
                    break;
                default:
                    value = readToken();
            }

            // The first match in the text wins, and nothing after it is checked.
            if (attributeName.equalsIgnoreCase(keyword)) {
                return value;
            }

            if (pos >= length) {
                return null;
            }

            // Each value must be followed by ',', ';' or '+', and the parts of a '+'-joined value
            // are searched like separate attributes.
            if (chars[pos] == ',' || chars[pos] == ';' || chars[pos] == '+') {
                pos += 1;
            } else {
                throw new IllegalStateException("Malformed DN: " + name);
            }

            keyword = readKeyword();
            // A trailing delimiter with no keyword after it is malformed.
            if (keyword == null) {
                throw new IllegalStateException("Malformed DN: " + name);
            }
        }
    }
}
