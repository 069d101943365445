/*
 * Holds optional name parts and derives display strings from them. An explicitly given full name
 * or initials is preferred; otherwise the value is built from the first and last names. Equality,
 * hashing and toString use the stored raw values, not the derived ones.
 */
package app.logging

import java.io.Serializable

class PersonName(
        firstName: String? = null,
        lastName: String? = null,
        fullName: String? = null,
        nameInitials: String? = null
) : Serializable {
    val first: String? = firstName
    val last: String? = lastName
    private val full = fullName
    private val givenInitials = nameInitials

    val firstName: String get() = first ?: ""

    val lastName: String get() = last ?: ""

    /**
     * For example, first "ada", last null and full "" give "ada", because an empty full name is
     * ignored and blank parts are filtered out.
     */
    val fullName: String get() = full?.takeIf { it.isNotEmpty() } ?: listOf(firstName, lastName).filterNot(String::isBlank).joinToString(" ")

    /**
     * With first "ada", last "lovelace" and no initials given, this yields "AL".
     */
    val nameInitials: String get() = givenInitials?.takeIf { it.isNotEmpty() } ?: listOf(firstName, lastName).filterNot(String::isBlank)
            .map { it.first().uppercaseChar() }
            .joinToString("")

    val initials: String get() = nameInitials

    fun fullName(): String = fullName

    fun initials(): String = nameInitials

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonName) return false

        return first == other.first
                && last == other.last
                && full == other.full
                && givenInitials == other.givenInitials
    }

    override fun hashCode(): Int {
        // Null parts hash as 0 through Kotlin's nullable hashCode.
        var result = first.hashCode()
        result = 31 * result + last.hashCode()
        result = 31 * result + full.hashCode()
        result = 31 * result + givenInitials.hashCode()
        return result
    }

    override fun toString(): String {
        return "Name(first=$first, last=$last, full=$full, nameInitials=$givenInitials)"
    }
}
