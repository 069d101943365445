/*
 * Read-only collection of regex matches with index-based access returning RegexMatch.
 */
package app.text;

import java.util.Collection;

import app.markers.ReadOnlyMarker;

public interface MatchCollection extends Collection, ReadOnlyMarker {
    RegexMatch get(final int p0);
}
