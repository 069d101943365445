/*
 * Helpers for combining collections: merge adds new items to an existing collection in insertion
 * order without duplicates, and filterActive copies every scope that is neither null nor
 * Scope.Empty into a SmartList.
 */
package collections

import kotlin.reflect.jvm.internal.impl.utils.SmartList
import scope.Scope

object CollectionUtils {

    fun merge(
        old: Collection<Any?>?,
        new: Collection<Any?>
    ): Collection<Any?>? {

        if (new.isEmpty())
            return old

        if (old == null)
            return new

        // An old LinkedHashSet is reused and changed in place; any other collection is copied
        // first, e.g. old list [a, b] merged with [b, c] gives [a, b, c].
        val result = when (old) {
            is LinkedHashSet<Any?> -> old
            else -> LinkedHashSet(old)
        }

        result.addAll(new)

        return result
    }


    fun filterActive(
        scopes: Iterable<Scope?>
    ): SmartList<Scope> {
        val result = SmartList<Scope>()
        for (scope in scopes) {
            // Null and empty scopes are left out
            if (scope != null && scope !== Scope.Empty) {
                result.add(scope)
            }
        }
        return result
    }

}
