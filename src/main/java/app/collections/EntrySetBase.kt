/*
 * Sends every membership check for an entry element through one abstract entry test that
 * subclasses supply.
 */
package app.collections

import kotlin.collections.j_2

abstract class EntrySetBase<E : Map.Entry<Any?, Any?>> : j_2<E>() {
    abstract fun containsEntry(entry: Map.Entry<Any?, Any?>): Boolean
    final override operator fun contains(element: E): Boolean {
        return containsEntry(element)
    }
}
