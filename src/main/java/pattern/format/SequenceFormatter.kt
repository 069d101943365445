/*
 * Holds an ordered list of formatters as one Formatter.
 */
package pattern.format

public class SequenceFormatter(
    private val formatters: List<Formatter>
) : Formatter {
}
