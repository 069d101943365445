/*
 * Wraps a single value-extracting function as a Formatter.
 */
package pattern.format

public class StringFormatter(
    private val string: (Any?) -> Any?,
) : Formatter
