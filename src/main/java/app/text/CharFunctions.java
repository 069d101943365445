/*
 * Provides two character helpers: a strict decimal-digit conversion that rejects non-digits with
 * an exception, and a character equality test that can ignore case.
 */
package app.text;

class CharFunctions extends CharDigits
{
    public CharFunctions() {
    }
    
    /**
     * A negative result from digitOf in radix 10 counts as "not a digit" and becomes an
     * IllegalArgumentException that names the character.
     */
    public static int digitToInt(final char $this$digitToInt) {
        final int digit = CharDigits.digitOf($this$digitToInt, 10);
        if (digit < 0) {
            throw new IllegalArgumentException("Char " + $this$digitToInt + " is not a decimal digit");
        }
        return digit;
    }
    
    public static final boolean equalsIgnoreCase(final char $this$equalsIgnoreCase, final char other, final boolean ignoreCase) {
        if ($this$equalsIgnoreCase == other) {
            return true;
        }
        if (ignoreCase) {
            final char upperCase = Character.toUpperCase($this$equalsIgnoreCase);
            final char upperCase2 = Character.toUpperCase(other);
            // Comparing the lowercase forms catches pairs whose uppercase forms differ. For
            // example, the Kelvin sign U+212A and 'k' have different uppercase forms but both
            // lowercase to 'k'. When ignoreCase is false, only exact equality returns true.
            if (upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2)) {
                return true;
            }
        }
        return false;
    }
}
