/*
 * Wraps a list of other Formatter instances behind the Formatter type.
 */
package pattern.format

public class AnyOfFormatter(private val formatters: List<Formatter>) : Formatter {
}
