/*
 * Builds UserPermissions either from database rows or from a name-to-flag map used as it is.
 */
package app.mapper2

import app.db.UserPermissionDb
import com.melvinia.domain.model.session.UserPermissions

class UserPermissionMapper {

    fun toUserPermissions(items: List<UserPermissionDb>): UserPermissions {
        return UserPermissions(
                permissions = items.associate {
                    // A null isEnabled counts as false, and when names repeat, associate keeps the
                    // last row's value.
                    it.name to (it.isEnabled == true)
                }
        )
    }

    fun fromPermissionMap(userPermissionMap: Map<String, Boolean>) =
        UserPermissions(userPermissionMap)
}
