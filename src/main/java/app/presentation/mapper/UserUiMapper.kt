package app.presentation.mapper

import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.model.UserUi
import net.melvinia.android.data.User3

class UserUiMapper {

    /**
     * Null name or initials become "". isSelected and isCurrentUser are always false here, whatever the
     * current user or assignee.
     */
    fun toUserUiFromDto(users: User3): UserUi {
        return UserUi(
            id = IdLong(users.id),
            name = users.name.orEmpty(),
            initials = users.initials.orEmpty(),
            photoUrl = users.photoUrl,
            mention = users.mention,
            isSelected = false,
            isCurrentUser = false
        )
    }
}
