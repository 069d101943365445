/*
 * Pairs a value-extracting function with a minimum digit count, which is checked at construction
 * to lie between 0 and 9.
 */
package pattern.format

public class NumberFormatter(
    private val number: (Any?) -> Any?,
    private val minDigits: Int,
) : Formatter {
    init {
        // For example, 9 passes both checks, while 10 fails the second with
        // IllegalArgumentException.
        require(minDigits >= 0) { "The minimum number of digits ($minDigits) is negative" }
        require(minDigits <= 9) { "The minimum number of digits ($minDigits) exceeds the length of an Int" }
    }
}
