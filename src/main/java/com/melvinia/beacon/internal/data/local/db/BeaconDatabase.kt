package com.melvinia.beacon.internal.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The support SDK's local store: the chat, its users, events and their files. The DAOs' queries are plain calls
 * (callers run them off the main thread): Room 2.6.1's processor can't read the 2.1 metadata of kotlinx-coroutines
 * 1.10's Flow, which it looks up for every suspend DAO method.
 */
@Database(
    entities = [ChatEnvelopeDB::class, UserDB::class, ChatEventDB::class, AttachmentDB::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(AuthorTypeTypeConverter::class, ChatEventTypeTypeConverter::class, ChatAttachmentStatusConverter::class)
abstract class BeaconDatabase : RoomDatabase() {
    abstract fun chatEnvelopeDao(): ChatEnvelopeDAO
    abstract fun userDao(): UserDao
    abstract fun chatEventDao(): ChatEventDao
    abstract fun attachmentDao(): AttachmentDao

    companion object {
        fun create(context: Context): BeaconDatabase =
            Room.databaseBuilder(context.applicationContext, BeaconDatabase::class.java, "beacon_chat.db").build()
    }
}
