/*
 * Turns an API assignee record into the domain Assignee: the raw id becomes a user-typed IdLong,
 * first and last name join in one PersonName, and the type is translated constant for constant.
 */
package app.mapper2

import app.logging.PersonName
import com.melvinia.api.model.response.conversation.AssigneeApi
import com.melvinia.api.model.response.conversation.AssigneeTypeApi
import com.melvinia.domain.model.conversation.Assignee
import com.melvinia.domain.model.conversation.AssigneeType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

class AssigneeMapper {
    /**
     * The when has no else branch, so a new AssigneeTypeApi constant stops compilation until it is
     * mapped here.
     */
    private fun AssigneeTypeApi.toAssigneeType(): AssigneeType =
        when (this) {
            AssigneeTypeApi.USER -> AssigneeType.USER
            AssigneeTypeApi.TEAM -> AssigneeType.TEAM
            AssigneeTypeApi.UNASSIGNED -> AssigneeType.UNASSIGNED
        }

    fun toAssignee(item: AssigneeApi): Assignee =
        Assignee(
            IdLong<User>(item.id),
            PersonName(item.firstName, item.lastName),
            type = item.type.toAssigneeType(),
            item.email,
            item.photoUrl,
        )
}
