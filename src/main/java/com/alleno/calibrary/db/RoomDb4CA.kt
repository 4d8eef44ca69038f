/*
 * Provides one lazily built Room database, stored in the app_database_ca file, that holds CAUser
 * rows and exposes their DAO; callers reach it only through the database property, which builds it
 * from the application context on first access.
 */
package com.alleno.calibrary.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.blankj.utilcode.util.Utils
import com.alleno.calibrary.db.model.CAUser

import userdb.UserDao

/**
 *
 * @Description: 房间db
 *
 */

@Database(entities = [CAUser::class], version = 1, exportSchema = false)
abstract class RoomDb4CA : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: RoomDb4CA? = null

        val database: RoomDb4CA
            get() {
                if (null == instance) {
                    synchronized(this) {
                        // Main-thread queries are allowed, and a schema version change drops the
                        // old tables instead of migrating them, so cached users are lost.
                        if (null == instance) instance = Room.databaseBuilder(Utils.getApp(), RoomDb4CA::class.java, "app_database_ca")
                                .allowMainThreadQueries()
                                .fallbackToDestructiveMigration()
                                .build()
                        return instance!!
                    }
                }
                return instance!!
            }
    }

    abstract val userDao: UserDao
}
