package com.melvinia.beacon.internal.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserDao {
    @Query("SELECT * FROM users WHERE id = :id")
    fun loadUserById(id: Long): UserDB?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserDB)
}
