/*
 * Keeps user permissions as name-to-enabled rows in the local database and exposes them as a
 * stream of domain objects. Reads turn the table query into a flow that re-emits the full row list
 * whenever the table changes, and a private wrapper maps each list through the mapper. Writes run
 * in one transaction that removes rows absent from the new set and then upserts every entry.
 * Observers therefore see the table replaced by exactly the new set.
 */
package app.company.repo

import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.melvinia.domain.model.session.UserPermissions
import d3.UserPermissionsLocalDataSource
import app.database3.MailboxDatabase as Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper2.ExceptionMapper
import app.mapper2.UserPermissionMapper
import app.db.UserPermissionDb

class UserPermissionsRepository(
    private val userPermissionMapper: UserPermissionMapper,
    private val database: Database,
    private val coroutineScope: CoroutineScope
) : UserPermissionsLocalDataSource {

    /**
     * Only errors raised while building the flow are mapped here. Errors during later collection
     * happen outside this try and reach the collector unmapped.
     */
    override fun observePermissions(): Flow<UserPermissions> =
        try {
            val permissions = database.userPermissionQueries.selectAll().asFlow()
                .mapToList(coroutineScope.coroutineContext)
            MappedPermissionsFlow(permissions, userPermissionMapper)
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }

    override fun updatePermissions(userPermissions: UserPermissions) {
        try {
            // Runs the update inside a database transaction.
            database.transaction(false) {
                applyPermissions(
                    permissions = userPermissions,
                    repository = this@UserPermissionsRepository,
                    transaction = this
                )
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    private class MappedPermissionsFlow(
        private val upstream: Flow<List<UserPermissionDb>>,
        private val mapper: UserPermissionMapper
    ) : Flow<UserPermissions> {
        override suspend fun collect(collector: FlowCollector<UserPermissions>) {
            // Each list the database flow emits is mapped and forwarded, giving one domain
            // emission per table change.
            upstream.collect(PermissionsCollector(collector, mapper))
        }

        private class PermissionsCollector(
            private val collector: FlowCollector<UserPermissions>,
            private val mapper: UserPermissionMapper
        ) : FlowCollector<List<UserPermissionDb>> {
            override suspend fun emit(value: List<UserPermissionDb>) {
                collector.emit(mapper.toUserPermissions(value))
            }
        }
    }

    // Deletes stored permissions missing from the new set, then writes every current value.
    private fun applyPermissions(
        permissions: UserPermissions,
        repository: UserPermissionsRepository,
        transaction: TransactionWithoutReturn
    ) {
        val permissionsMap = permissions.permissions

        val newPermissions = permissionsMap.keys.toSet()

        // Stored rows are read inside the same transaction, so the comparison sees the state the
        // deletes will act on.
        val oldPermissions = repository.database.userPermissionQueries
            .selectAll()
            .executeAsList()
            .associate { it.name to it.isEnabled }

        // For example, stored {a, b, c} and new {b, d} delete a and c. The loop below then upserts
        // b and d.
        val deletedPermissions = oldPermissions.keys - newPermissions
        deletedPermissions.forEach {
            repository.database.userPermissionQueries.deleteByName(it)
        }

        // Every entry is rewritten, even one whose enabled value is unchanged.
        permissionsMap.forEach { (key, value) ->
            repository.database.userPermissionQueries.insertOrReplace(key, value)
        }
    }
}
