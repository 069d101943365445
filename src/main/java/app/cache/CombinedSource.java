/*
 * Joins observing, mapping and loading into one type that an implementation must provide together.
 */
package app.cache;

public interface CombinedSource extends FlowSource, Mapper, Loader {}
