/*
 * Wraps another formatter together with a width.
 */
package pattern.format

public class PaddedFormatter(
    private val formatter: Formatter,
    private val width: Int,
) : Formatter {
}
