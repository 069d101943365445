/*
 * Wraps a formatter together with a value function and a negated flag.
 */
package pattern.format

public class NegatableFormatter(
    private val formatter: Formatter,
    private val allSubFormatsNegative: (Any?) -> Any?,
    private val negated: Boolean
) : Formatter {
}
