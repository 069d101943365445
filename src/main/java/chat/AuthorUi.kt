/*
 * Holds one chat author's display data as a serializable value. Equality and hashing cover all
 * five constructor fields. Initials fall back to "NA" when none were given, and the author type is
 * exposed only through the customer and system checks.
 */
package chat

import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import java.io.Serializable

class AuthorUi(
    val authorId: Long?,
    private val type: AuthorType,
    val displayName: String?,
    private val rawInitials: String?,
    val photo: String?
) : Serializable {

    companion object {
        private val DEFAULT_AUTHOR =
            AuthorUi(0, AuthorType.agent, "", "", "")
    }

    /**
     * Only null falls back to "NA"; an empty string is returned unchanged.
     */
    val initials: String
        get() = rawInitials ?: "NA"


    fun isCustomer():Boolean{
        return type == AuthorType.customer
    }




    fun isSystem():Boolean{
        return type == AuthorType.system
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthorUi) return false

        if (authorId != other.authorId) return false
        if (type != other.type) return false
        if (displayName != other.displayName) return false
        if (rawInitials != other.rawInitials) return false
        if (photo != other.photo) return false

        return true
    }

    /**
     * Uses the same five fields as equals, so equal authors hash alike; a null authorId hashes to
     * 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = authorId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (rawInitials?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        return result
    }



    /**
     * Prints the raw initials, so a missing value shows as null rather than the "NA" fallback.
     */
    override fun toString(): String {
        return "AuthorUi(id=$authorId, type=$type, displayName=$displayName, initials=$rawInitials, photo=$photo)"
    }


}
