/*
 * Holds one folder row as an immutable value object; equals, hashCode and toString each walk all
 * eleven constructor fields in declaration order, so the three stay consistent with one another.
 */
package net.melvinia.android.data

class Folder(
  private val _id: Long,
  public val id: String,
  public val mailboxId: Long,
  public val name: String?,
  public val type: String?,
  public val total: Long?,
  public val active: Long?,
  public val updatedAt: Long,
  public val pages: Long?,
  public val pagesRead: Long?,
  private val legacy: Boolean?
) {
  /**
   * Compares field by field, including the private _id and legacy, so a reloaded copy of the same
   * folder equals the original only if nothing, updatedAt included, has changed.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Folder) return false

    if (_id != other._id) return false
    if (id != other.id) return false
    if (mailboxId != other.mailboxId) return false
    if (name != other.name) return false
    if (type != other.type) return false
    if (total != other.total) return false
    if (active != other.active) return false
    if (updatedAt != other.updatedAt) return false
    if (pages != other.pages) return false
    if (pagesRead != other.pagesRead) return false
    if (legacy != other.legacy) return false

    return true
  }

  public override fun hashCode(): Int {
    // Starts from _id and folds in each later field as 31 * result + hash; for example _id 1 and
    // an id hashing to h give 31 + h before mailboxId is added, and null fields add 0.
    var result = _id.hashCode()

    result = 31 * result + id.hashCode()

    result = 31 * result + mailboxId.hashCode()

    result = 31 * result + (name?.hashCode() ?: 0)

    result = 31 * result + (type?.hashCode() ?: 0)

    result = 31 * result + (total?.hashCode() ?: 0)

    result = 31 * result + (active?.hashCode() ?: 0)

    result = 31 * result + updatedAt.hashCode()

    result = 31 * result + (pages?.hashCode() ?: 0)

    result = 31 * result + (pagesRead?.hashCode() ?: 0)

    result = 31 * result + (legacy?.hashCode() ?: 0)

    return result
  }

  public override fun toString(): String = "Folder(_id=$_id, id=$id, mailboxId=$mailboxId, " +
      "name=$name, type=$type, total=$total, active=$active, updatedAt=$updatedAt, " +
      "pages=$pages, pagesRead=$pagesRead, legacy=$legacy)"
}
