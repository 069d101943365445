/*
 * Converts user records from the local database and from the session API into domain user models.
 * The database path builds a UserInfo straight from stored columns. The API path builds a
 * UserInfoFull and hands company, mailbox, permission and company feature conversion to the
 * injected mappers.
 */
package app.mapper2

import app.db.SessionUserDb
import app.logging.PersonName
import com.melvinia.api.model.response.session.AutoBccApi
import com.melvinia.api.model.response.session.TimeFormatApi
import com.melvinia.api.model.response.session.UserInfoApi
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.session.AutoBcc
import com.melvinia.domain.model.session.MelviNia
import com.melvinia.domain.model.session.TimeFormat
import com.melvinia.domain.model.session.UserInfo
import com.melvinia.domain.model.session.UserInfoFull
import com.melvinia.domain.model.session.UserRole

class UserInfoMapper(
    private val companyMapper: CompanyMapper,
    private val mailboxMapper: MailboxMapper,
    private val userPermissionMapper: UserPermissionMapper
) {

    /**
     * Missing email or mailbox lists become empty lists, and each mailbox number is wrapped as an
     * IdLong of Mailbox.
     */
    private fun AutoBccApi.toAutoBcc(): AutoBcc =
        AutoBcc(
            emails = this.emails ?: emptyList(),
            mailboxes = this.mailboxes?.map { IdLong<Mailbox>(it) } ?: emptyList()
        )

    /**
     * The when has no else branch, so every API format needs its own branch here.
     */
    private fun TimeFormatApi.toTimeFormat() =
    when(this) {
        TimeFormatApi.FORMAT_12H -> TimeFormat.FORMAT_12H
        TimeFormatApi.FORMAT_24H -> TimeFormat.FORMAT_24H
    }


    /**
     * Stored auto BCC lists are used as they are and always give an AutoBcc, and timeFormat and
     * role pass through unconverted, unlike the API path.
     */
    fun toUserInfo(item: SessionUserDb) =
        UserInfo(
             id = IdLong(item.id),
             name = PersonName(item.firstName, item.lastName),
             photoUrl = item.photoUrl,
             email = item.email,
             autoBcc = AutoBcc(item.autoBccEmails, item.autoBccMailboxes.map { IdLong<Mailbox>(it) }),
             timezone = item.timezone,
             timeFormat = item.timeFormat,
             role = item.role
        )

    fun toUserInfoFull(item: UserInfoApi): UserInfoFull {
        // A missing permissions map gives empty permissions instead of failing.
        val userPermissions = userPermissionMapper.fromPermissionMap(item.userPermissions.orEmpty())
        val melviNia = MelviNia(
            company = companyMapper.toCompany(item.melvinia.company),
            mailboxes = mailboxMapper.mapMailboxApiList(item.melvinia.mailboxes),
            role = UserRole.values().first {
                // Matches an enum constant whose name equals the API role's string form, ignoring
                // case; first throws NoSuchElementException when no constant matches.
                it.name.equals(item.melvinia.role.toString(), ignoreCase = true)
            },
            companyFeatures = with(companyMapper) { item.melvinia.companyFeatures.toCompanyFeaturesFromMap() }
        )

        // autoBcc stays null when the API sends none, whereas the database path always builds one.
        return UserInfoFull(
            id = IdLong(item.id),
            email = item.email,
            name = PersonName(item.firstName, item.lastName),
            photoUrl = item.photoUrl,
            autoBcc = item.autoBcc?.toAutoBcc(),
            timezone = item.timezone,
            timeFormat = item.timeFormat.toTimeFormat(),
            beaconSignature = item.beaconSignature,
            userPermissions = userPermissions,
            melviNia = melviNia
        )
    }

}
