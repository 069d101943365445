/*
 * Implements ConversationCache over the app database and adds no members.
 */
package data.repository

import app.storage.AppDatabase
import datasource.ConversationCache

class LocalCustomerCache(
    private val database: AppDatabase,
) : ConversationCache
