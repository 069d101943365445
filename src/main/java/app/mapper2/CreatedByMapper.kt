/*
 * Converts an API creator record into the domain CreatedBy. It wraps the id in IdLong, joins the
 * first and last names into a PersonName, and translates the creator type one to one.
 */
package app.mapper2

import app.logging.PersonName
import com.melvinia.api.model.response.conversation.CreatedByApi
import com.melvinia.api.model.response.conversation.CreatedByTypeApi
import com.melvinia.domain.model.conversation.CreatedBy
import com.melvinia.domain.model.conversation.CreatedByType
import com.melvinia.domain.model.id.IdLong

class CreatedByMapper {

    fun toCreatedBy(item: CreatedByApi): CreatedBy {
        return CreatedBy(
            id = IdLong(item.id),
            type = toCreatedByType(item.type),
            email = item.email,
            name = PersonName(
                firstName = item.firstName,
                lastName = item.lastName,
            ),
            photoUrl = item.photoUrl,
            alias = item.alias,
            displayName = item.displayName.orEmpty()
        )
    }

    /**
     * The when is exhaustive, so a new CreatedByTypeApi value must be handled here before the code
     * compiles.
     */
    private fun toCreatedByType(api: CreatedByTypeApi): CreatedByType {
        return when (api) {
            CreatedByTypeApi.USER -> CreatedByType.USER
            CreatedByTypeApi.CUSTOMER -> CreatedByType.CUSTOMER
            CreatedByTypeApi.UNKNOWN -> CreatedByType.UNKNOWN
        }
    }
}
