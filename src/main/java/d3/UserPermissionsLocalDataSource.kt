/*
 * Permissions are written by updatePermissions and read only through the Flow from
 * observePermissions.
 */
package d3

import com.melvinia.domain.model.session.UserPermissions
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's permissions.
 */
interface UserPermissionsLocalDataSource {

    fun observePermissions(): Flow<UserPermissions>

    fun updatePermissions(userPermissions: UserPermissions)
}
