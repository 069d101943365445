/*
 * Read-only list over an enum entries array that looks up an element by its ordinal instead of
 * scanning. An element counts as present only if the array holds that same instance at its ordinal
 * slot.
 */
package enums

import java.io.Serializable

internal class EnumEntryList<E : Enum<E>>(private val entries: Array<out E>)
    : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }
    override fun contains(element: E): Boolean = containsEntry(element)
    override fun indexOf(element: E): Int = indexOfEntry(element)
    override fun lastIndexOf(element: E): Int = lastIndexOfEntry(element)
    /**
     * getOrNull gives null for an ordinal past the end of the array, so the answer is false
     * instead of an exception.
     */
    fun containsEntry(element: E): Boolean = entries.getOrNull(element.ordinal) === element
    fun indexOfEntry(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Only the ordinal slot is checked, so the last index is the same as the first.
     */
    fun lastIndexOfEntry(element: E): Int = indexOfEntry(element)
}
