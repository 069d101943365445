package mentions

import com.melvinia.presentation.features.compose.formatting.mention.MentionUi

/**
 * Picks the mailbox users that match what was typed after "@".
 */
object MentionsFilter {

    // A user matches when the name or the mention handle contains the keywords, ignoring case.
    // Blank keywords (just "@") match everyone.
    fun filter(users: List<MentionUi>, keywords: String): List<MentionUi> {
        val query = keywords.trim()
        return users.filter {
            it.name.contains(query, ignoreCase = true) || it.mention.orEmpty().contains(query, ignoreCase = true)
        }
    }
}
