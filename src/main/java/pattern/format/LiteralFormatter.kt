/*
 * Holds one fixed string as a Formatter.
 */
package pattern.format

public class LiteralFormatter(private val string: String) : Formatter {
}
