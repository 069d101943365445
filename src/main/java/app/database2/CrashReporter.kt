package app.database2

import app.database3.MailboxDatabase

/**
 * Owns the mailbox database: builds it on first use and empties its tables on clear().
 */
interface CrashReporter {

    val database: MailboxDatabase

    fun clear()
}
