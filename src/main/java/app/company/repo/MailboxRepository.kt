/*
 * Keeps mailboxes, their users and their custom fields (with options) in a local database, and
 * maps rows to domain models through MailboxMapper and CustomFieldMapper. Every method wraps its
 * queries in try and rethrows whatever ExceptionMapper.toMelviNiaException returns for the caught
 * exception. setMailboxes and setMailboxUsers sync a table to a given list inside one transaction.
 * They first delete local rows whose ids are missing from the list, then write each item through
 * saveMailbox or saveMailboxUser. Custom fields are only added or overwritten by
 * replaceCustomFields; removing them takes deleteCustomFields or clearCustomFields.
 */
package app.company.repo

import com.melvinia.domain.exception.CurrentMailboxNotFoundException
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.conversation.MailboxCustomField
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxUser
import d3.MailboxLocalDataSource
import app.mapper2.CustomFieldMapper
import app.mapper2.ExceptionMapper
import app.mapper2.MailboxMapper
import app.database3.MailboxDatabase as Database

class MailboxRepository(
    private val mailboxMapper: MailboxMapper,
    private val customFieldMapper: CustomFieldMapper,
    private val database: Database
) : MailboxLocalDataSource {
    @Throws(MelviNiaException::class)
    override fun getCurrentMailbox(): Mailbox {
        try {
            // executeAsOneOrNull yields null when no row is marked current, and SQLDelight throws
            // if the query returns more than one row.
            val currentMailBoxDb = database.mailboxQueries.selectCurrent().executeAsOneOrNull()

            // The not-found exception is raised inside the try, so it also goes through
            // ExceptionMapper like any other failure.
            return currentMailBoxDb?.let(mailboxMapper::mapMailboxItem) ?: throw CurrentMailboxNotFoundException

        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Example: local ids {1,2,3}, list ids {2,4}, selected 3. Then deletedIds is {1,3}, and
     * because 3 is deleted the selection moves to the list's first id, 2. Rows 1 and 3 are
     * removed, 2 is saved as selected and 4 as not selected.
     */
    @Throws(MelviNiaException::class)
    override fun setMailboxes(
        selectedMailboxId: IdLong<Mailbox>,
        mailboxes: List<Mailbox>
    ) {
        try {
            database.transaction {
                // An empty list wipes every mailbox row and returns early. This also keeps
                // mailboxes.first() below from running on an empty list.
                if (mailboxes.isEmpty()) {
                    database.mailboxQueries.deleteAll()
                    return@transaction
                }

                // Ids without a value are left out of the keep set, so they can never save a local
                // row from deletion.
                val newIds = mailboxes.map { it.id }.filter { it.isInitialized }.toSet()
                val localIds = database.mailboxQueries.selectAll().executeAsList().map { IdLong<Mailbox>(it.id) }
                val deletedIds = (localIds.toSet() - newIds)

                // If the selected mailbox is removed, the first mailbox becomes the current one
                val updatedSelectedId = when {
                    deletedIds.contains(selectedMailboxId) -> mailboxes.first().id
                    else -> selectedMailboxId
                }

                // Deletes run before the saves, so a row that is being kept is never removed after
                // it has been rewritten.
                deletedIds.forEach {
                    database.mailboxQueries.deleteById(it.requireValue())
                }

                // insertOrReplace rewrites the selected flag on every listed row, so at most the
                // row whose id equals updatedSelectedId ends up selected among them.
                mailboxes.forEach {
                    saveMailbox(it.id == updatedSelectedId, it)
                }
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun selectMailbox(mailboxId: IdLong<Mailbox>) {
        try {
            database.mailboxQueries.setSelected(mailboxId.requireValue())
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun getMailbox(mailboxId: IdLong<Mailbox>): Mailbox? {
        try {
            val mailboxDb = database.mailboxQueries.selectById(mailboxId.requireValue()).executeAsOneOrNull()
            return mailboxDb?.let(mailboxMapper::mapMailboxItem)
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    @Throws(MelviNiaException::class)
    override fun deleteMailbox(mailboxId: IdLong<Mailbox>) {
        try {
            database.mailboxQueries.deleteById(mailboxId.requireValue())
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Follows the same sync as setMailboxes, scoped to one mailbox. Only user rows with this
     * mailboxId are read, and each delete matches both id and mailboxId, so the same user id under
     * another mailbox is left alone.
     */
    override fun setMailboxUsers(mailboxId: IdLong<Mailbox>, mailboxUsers: List<MailboxUser>) {
        try {
            database.transaction {
                // An empty list removes all users of this mailbox and skips the save loop.
                if (mailboxUsers.isEmpty()) {
                    database.mailboxUserQueries.deleteByMailboxId(
                        mailboxId = mailboxId.requireValue()
                    )
                    return@transaction
                }

                val newUserIds = mailboxUsers.map { it.id }.filter { it.isInitialized }.toSet()
                val localUserIds = database.mailboxUserQueries.selectByMailboxId(mailboxId.requireValue())
                    .executeAsList()
                    .map { IdLong<MailboxUser>(it.id) }
                (localUserIds.toSet() - newUserIds)
                    .forEach { deletedUserId ->
                        database.mailboxUserQueries.deleteByIdAndMailboxId(
                            id = deletedUserId.requireValue(),
                            mailboxId = mailboxId.requireValue()
                        )
                    }

                // Users that remain in the list are passed to insert again, and so are new ones.
                mailboxUsers.forEach { saveMailboxUser(mailboxId, it) }
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun getCustomFields(mailboxId: IdLong<Mailbox>): List<MailboxCustomField>? {
        try {
            val customFieldsDb = database.mailboxCustomFieldQueries.selectByMailboxId(mailboxId.requireValue())
                .executeAsList()

            // No field rows gives null, not an empty list.
            if (customFieldsDb.isEmpty()) {
                return null
            }

            // Options are fetched with one query per field, so n fields cost n + 1 queries.
            return customFieldsDb.map {
                val optionsDb = database.mailboxCustomFieldOptionQueries.selectByCustomFieldId(
                    customFieldId = it.id
                ).executeAsList()
                customFieldMapper.toMailboxCustomFieldModel(
                    item = it,
                    options = optionsDb
                )
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Only upserts the given fields and their options inside one transaction. Fields or options
     * stored earlier and absent from the list stay in place.
     */
    override fun replaceCustomFields(
        mailboxId: IdLong<Mailbox>,
        mailboxCustomFields: List<MailboxCustomField>
    ) {
        try {
            database.transaction {
                mailboxCustomFields.forEach { customField ->
                    saveCustomField(mailboxId, customField)
                }
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Returns the stored users of one mailbox as MailboxUser models, or null when none exist.
     */
    override fun findMailboxes(mailboxId: IdLong<Mailbox>): List<MailboxUser>? {
        try {
            val mailboxUsersDb = database.mailboxUserQueries.selectByMailboxId(mailboxId = mailboxId.requireValue())
                .executeAsList()

            return if (mailboxUsersDb.isEmpty()) null else mailboxUsersDb.map { mailboxMapper.mapMailboxUser(it) }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * The single insertOrReplace runs in a transaction on mailboxQueries. Called from
     * setMailboxes, it joins that outer transaction, and an error mapped here is passed through
     * the outer catch and ExceptionMapper again.
     */
    @Throws(MelviNiaException::class)
    fun saveMailbox(
        isCurrent: Boolean,
        mailbox: Mailbox
    ) {
        try {
            database.mailboxQueries.transaction {
                database.mailboxQueries.insertOrReplace(
                    id = mailbox.id.requireValue(),
                    selected = isCurrent,
                    name = mailbox.name,
                    slug = mailbox.slug,
                    email = mailbox.email,
                    hasTickets = mailbox.hasTickets,
                    hasForwarder = mailbox.hasForwarder,
                    defaultTicketStatus = mailbox.defaultTicketStatus,
                    defaultTicketAssignee = mailbox.defaultTicketAssignee,
                    favorite = mailbox.isFavorite,
                    demo = mailbox.isDemo,
                    confirmed = mailbox.isConfirmed,
                    replyAsAliasEnabled = mailbox.replyAsAliasEnabled,
                    autoBccEmails = mailbox.autoBccEmails
                )
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Writes the field row and all its options in one transaction, so a failing option also undoes
     * the field write. Options are keyed to the field by its id, and both order values are widened
     * to Long for storage.
     */
    fun saveCustomField(mailboxId: IdLong<Mailbox>, mailboxCustomField: MailboxCustomField) {
        try {
            database.transaction {
                database.mailboxCustomFieldQueries.insertOrReplace(
                    id = mailboxCustomField.id.requireValue(),
                    mailboxId = mailboxId.requireValue(),
                    required = mailboxCustomField.isRequired,
                    fieldOrder = mailboxCustomField.order.toLong(),
                    type = mailboxCustomField.type,
                    name = mailboxCustomField.name
                )

                mailboxCustomField.options.forEach { option ->
                    database.mailboxCustomFieldOptionQueries.insertOrReplace(
                        id = option.id.requireValue(),
                        customFieldId = mailboxCustomField.id.requireValue(),
                        optionOrder = option.order.toLong(),
                        label = option.label
                    )
                }
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Has no transaction of its own; setMailboxUsers supplies one. The row is tied to mailboxId,
     * not to any mailbox field on the user.
     */
    @Throws(MelviNiaException::class)
    fun saveMailboxUser(
        mailboxId: IdLong<Mailbox>,
        mailboxUser: MailboxUser
    ) {
        try {
            database.mailboxUserQueries.insert(
                id = mailboxUser.id.requireValue(),
                mailboxId = mailboxId.requireValue(),
                firstName = mailboxUser.name.firstName,
                lastName = mailboxUser.name.lastName,
                initials = mailboxUser.name.initials,
                email = mailboxUser.email,
                photoUrl = mailboxUser.photoUrl,
                mention = mailboxUser.mention,
                type = mailboxUser.type,
                role = mailboxUser.role,
                timezone = mailboxUser.timezone,
                createdAt = mailboxUser.createdAt,
                updatedAt = mailboxUser.updatedAt
            )
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Deletes custom field rows for all mailboxes at once.
     */
    override fun clearCustomFields() {
        try {
            database.mailboxCustomFieldQueries.deleteAll()
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Deletes user rows for all mailboxes at once.
     */
    override fun clearMailboxUsers() {
        try {
            database.mailboxUserQueries.deleteAll()
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Removes only the field rows whose mailboxId matches; no query is issued on the option table.
     */
    override fun deleteCustomFields(mailboxId: IdLong<Mailbox>) {
        try {
            database.mailboxCustomFieldQueries.deleteByMailboxId(mailboxId.requireValue())
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun deleteMailboxUsers(mailboxId: IdLong<Mailbox>) {
        try {
            database.mailboxUserQueries.deleteByMailboxId(mailboxId.requireValue())
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }
}
