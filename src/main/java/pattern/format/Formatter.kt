package pattern.format

/**
 * The common type of the formatters in this package; they declare no members of it.
 */
public interface Formatter
