/*
 * Implements Config, holding a ConversationCache as its local source.
 */
package app.repository

import app.keys.Config
import datasource.ConversationCache

class CustomFieldsRepositoryImpl(
    private val customFieldsLocalDataSource: ConversationCache
) : Config
