/*
 * Holds a value function, a minimum digit count and an optional maximum digit count.
 */
package pattern.format

public class RangedNumberFormatter(
    private val number: (Any?) -> Any?,
    private val minDigits: Int,
    private val maxDigits: Int?,
) : Formatter {
    init {
        // Only minDigits is checked here. A maxDigits of null or of any value is accepted as
        // given.
        require(minDigits >= 0) { "The minimum number of digits ($minDigits) is negative" }
        require(minDigits <= 9) { "The minimum number of digits ($minDigits) exceeds the length of an Int" }
    }
}
