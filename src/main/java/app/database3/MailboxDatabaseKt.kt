package app.database3

import L.b_2
import L.d_2
import L.f_2
import app.database3.MailboxDatabase
import app.db.Mailbox2
import app.db.MailboxCustomFieldDb
import app.db.MailboxUserDb
import app.db.SessionUserDb
import kotlin.reflect.KClass

/**
 * Always returns the single shared schema object, reachable as
 * MailboxDatabaseImpl::class.schemaOf().
 */
internal fun KClass<MailboxDatabaseImpl>.schemaOf(): f_2<b_2.d_2<Unit>> = MailboxDatabaseImpl.MailboxDatabaseSchema

/**
 * Each call builds a new instance. The adapters are passed in the same order as the constructor.
 */
internal fun KClass<MailboxDatabaseImpl>.createDatabase(
    driver: d_2,
    MailboxCustomFieldDbAdapter: MailboxCustomFieldDb.CustomFieldTypeAdapter,
    MailboxDbAdapter: Mailbox2.MailboxAdapter,
    MailboxUserDbAdapter: MailboxUserDb.MailboxUserDbAdapter,
    SessionUserDbAdapter: SessionUserDb.SessionUserDbAdapter,
): MailboxDatabase =
    MailboxDatabaseImpl(driver, MailboxCustomFieldDbAdapter, MailboxDbAdapter, MailboxUserDbAdapter, SessionUserDbAdapter)
