package app.logging

import java.io.Serializable

class PersonName(
        private val firstName: String? = null,
        private val lastName: String? = null,
        private val fullName: String? = null,
        private val nameInitials: String? = null
) : Serializable {
    fun getFirstName(): String = firstName ?: ""

    fun getLastName(): String = lastName ?: ""

    /**
     * Only an empty fullName falls back; a blank one like " " is returned as is. With first "Ada"
     * and last "Lovelace" the result is "Ada Lovelace".
     */
    fun getFullName(): String = fullName?.takeIf { it.isNotEmpty() } ?: listOf(getFirstName(), getLastName()).filterNot(String::isBlank).joinToString(" ")

    /**
     * first() cannot throw because blank parts are filtered out; "ada", "lovelace" gives "AL".
     */
    fun getNameInitials(): String = nameInitials?.takeIf { it.isNotEmpty() } ?: listOf(getFirstName(), getLastName()).filterNot(String::isBlank)
            .map { it.first().uppercaseChar() }
            .joinToString("")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonName) return false

        return firstName == other.firstName
                && lastName == other.lastName
                && fullName == other.fullName
                && nameInitials == other.nameInitials
    }

    override fun hashCode(): Int {
        // Null fields hash to 0, which matches equals comparing the raw nullable fields.
        var result = firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + nameInitials.hashCode()
        return result
    }

    override fun toString(): String {
        return "Name(first=$firstName, last=$lastName, full=$fullName, nameInitials=$nameInitials)"
    }
}
