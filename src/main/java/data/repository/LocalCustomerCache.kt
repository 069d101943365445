package data.repository

import data.database.AppDatabase
import data.source.ConversationCache

/**
 * Holds the database for the ConversationCache contract and declares no members of its own.
 */
class LocalCustomerCache(
    private val database: AppDatabase,
) : ConversationCache
