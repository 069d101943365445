/*
 * Mention entry that a Spyglass editor can suggest and insert, also Parcelable.
 */
package net.melvinia.android.domain.conversations.compose.model

import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible
import kotlinx.parcelize.Parcelize

@Parcelize
data class Mention(
		val name: String?,
		val mention: String?,
		val initials: String?,
		val photoUrl: String?
) : Suggestible, Mentionable, Parcelable {

	/**
	 * A null mention shows as a bare @.
	 */
	override fun getSuggestiblePrimaryText() = "@${mention.orEmpty()}"

	/**
	 * Ids come from the name's hash, so equal names share an id and null gives 0.
	 */
	override fun getSuggestibleId() = name.hashCode()

	override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode) = "@${mention.orEmpty()}"

	override fun getDeleteStyle() = Mentionable.MentionDeleteStyle.FULL_DELETE
}
