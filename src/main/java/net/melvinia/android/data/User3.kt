/*
 * Holds one user record tied to a mailbox. It has two identifiers, nullable details such as
 * initials, name, email, mention, type and photo URL, and a required update time.
 */
package net.melvinia.android.data

data class User3(
    val _id: Long,
    val id: Long,
    val mailboxId: Long,
    val initials: String?,
    val name: String?,
    val email: String?,
    val mention: String?,
    val type: String?,
    val photoUrl: String?,
    val updateTime: Long
) {
    override fun toString(): String =
        "Users(_id=$_id, id=$id, mailboxId=$mailboxId, initials=$initials, name=$name, email=$email" +
            ", mention=$mention, type=$type, photoUrl=$photoUrl, updateTime=$updateTime)"
}
