package app.db

/**
 * A mailbox in the session user's auto-Bcc list, stored by its id.
 */
typealias AutoBccMailboxDb = Long
