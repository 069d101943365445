/*
 * Room access to the stored chat row, read and written by its id.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChatEnvelopeDAO {
    /**
     * Null when no chat with that id is stored.
     */
    @Query("SELECT * FROM chats WHERE id = :chatId")
    fun loadChatDB(chatId: String): ChatEnvelopeDB?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chat: ChatEnvelopeDB)

    /**
     * Only agentId changes; an unknown chatId updates nothing.
     */
    @Query("UPDATE chats SET agentId = :agentId WHERE id = :chatId")
    fun updateAgent(agentId: Long, chatId: String)
}
