/*
 * Stores the signed-in user's session locally and reads it back. saveUserInfo writes the single
 * session row, then hands the rest of UserInfoFull to the permission, mailbox and company data
 * sources, all inside one database transaction block. getUserInfo reads that row back, and
 * createUser builds a User from it. Before any save, both reads end with
 * CurrentUserNotFoundException passed through ExceptionMapper.
 */
package app.company.repo

import com.melvinia.domain.exception.CurrentUserNotFoundException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.requireValues
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.session.UserInfo
import com.melvinia.domain.model.session.UserInfoFull
import com.melvinia.mobile.lib.app.domain.user.model.User
import d3.CompanyLocalDataSource
import d3.MailboxLocalDataSource
import d3.SessionLocalDataSource
import d3.UserPermissionsLocalDataSource
import app.mapper2.ExceptionMapper
import app.mapper2.UserInfoMapper
import app.database3.MailboxDatabase as Database

class UserInfoRepository(
    private val userInfoMapper: UserInfoMapper,
    private val database: Database,
    private val mailboxLocalDataSource: MailboxLocalDataSource,
    private val companyLocalDataSource: CompanyLocalDataSource,
    private val userPermissionsLocalDataSource: UserPermissionsLocalDataSource
) : SessionLocalDataSource {

    override fun getUserInfo(): UserInfo {
        try {
            return database.sessionUserQueries.selectAll().executeAsOneOrNull()
                ?.let(userInfoMapper::toUserInfo)
                ?: throw CurrentUserNotFoundException
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun saveUserInfo(userInfo: UserInfoFull) {

        try {
            database.transaction {
                // The current mailbox id is read before setMailboxes replaces the rows, so a
                // previous selection such as 3 stays selected if 3 is still listed. With no
                // current row it falls back to an IdLong() with no value.
                val currentMailboxId: IdLong<Mailbox> =
                    database.mailboxQueries.selectCurrent().executeAsOneOrNull()?.id?.run(::IdLong)
                        ?: IdLong()

                database.sessionUserQueries.insertOrReplace(
                    id = userInfo.id.requireValue(),
                    firstName = userInfo.name.firstName,
                    lastName = userInfo.name.lastName,
                    email = userInfo.email,
                    photoUrl = userInfo.photoUrl,
                    autoBccEmails = userInfo.autoBcc?.emails.orEmpty(),
                    autoBccMailboxes = userInfo.autoBcc?.mailboxes?.requireValues().orEmpty(),
                    timezone = userInfo.timezone,
                    timeFormat = userInfo.timeFormat,
                    role = userInfo.melviNia.role
                )

                // The four delegated writes run in this order within the transaction block. An
                // exception from any of them leaves the block and is mapped by the catch below.
                userPermissionsLocalDataSource.updatePermissions(userInfo.userPermissions)

                mailboxLocalDataSource.setMailboxes(currentMailboxId, userInfo.melviNia.mailboxes)

                companyLocalDataSource.updateCompany(userInfo.melviNia.company)

                companyLocalDataSource.updateFeatures(
                    companyFeatures = userInfo.melviNia.companyFeatures
                )
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Has no try of its own; the exception already mapped by getUserInfo propagates unchanged.
     */
    override suspend fun createUser(): User {
        val userInfo = getUserInfo()
        return User(
            timezoneId = userInfo.timezone,
            use24hFormat = userInfo.use24HourTimeFormat
        )
    }
}
