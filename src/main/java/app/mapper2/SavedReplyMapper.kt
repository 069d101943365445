/*
 * Maps saved reply responses to domain objects: a list form with names and a details form with
 * text.
 */
package app.mapper2

import com.melvinia.api.model.response.mailbox.SavedReplyApi
import com.melvinia.api.model.response.mailbox.SavedReplyDetailsApi
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply
import com.melvinia.domain.model.mailbox.SavedReplyDetails

class SavedReplyMapper {

    /**
     * Each entry keeps only its id and name, and order is preserved; an empty list gives an empty
     * list.
     */
    fun toSavedReplies(items: List<SavedReplyApi>): List<SavedReply> {
        return items.map {
            SavedReply(
                id = IdLong(it.id),
                name = it.name
            )
        }
    }

    /**
     * The details carry the reply text, not the name.
     */
    fun toSavedReplyDetails(item: SavedReplyDetailsApi): SavedReplyDetails {
        return SavedReplyDetails(
            id = IdLong(item.id),
            text = item.text
        )
    }
}
