/*
 * Declares the app's Room database over five entity tables and hands out one shared instance. That
 * instance is built lazily on the first request, using the application context from Utils. Callers
 * reach each table through its DAO accessor on the returned instance.
 */
package com.alleno.prototype.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.blankj.utilcode.util.Utils
import com.alleno.prototype.module.contacts.model.ContactDept
import com.alleno.prototype.module.contacts.model.ContactDoctor
import com.alleno.prototype.module.message.model.Group
import com.alleno.prototype.module.personal.model.MultiSearchInfo
import com.alleno.prototype.room.model.LocalData
import app.contacts.ContactDeptDao
import app.contacts.ContactDoctorDao
import app.contacts.GroupDao
import app.contacts.LocalDataDao
import app.contacts.MultiSearchInfoDao

/**
 * Raising version without a migration wipes the stored data, because the builder below falls back
 * to destructive migration.
 */
@Database(
    entities = [MultiSearchInfo::class, ContactDept::class, ContactDoctor::class, LocalData::class, Group::class],
    version = 6,
    exportSchema = false
)
abstract class RoomDbApp : RoomDatabase() {
    abstract fun contactDeptDao(): ContactDeptDao
    abstract fun contactDoctorDao(): ContactDoctorDao
    abstract fun groupDao(): GroupDao
    abstract fun localDataDao(): LocalDataDao
    abstract fun multiSearchInfoDao(): MultiSearchInfoDao

    companion object {
        @Volatile
        private var INSTANCE: RoomDbApp? = null

        fun getDatabase(): RoomDbApp {
            // Double-checked locking: the volatile read skips the lock once the database is built.
            // The second null check inside synchronized stops two racing threads from each
            // building a database.
            return INSTANCE ?: synchronized(this) {
                val instance =
                    INSTANCE ?: Room.databaseBuilder(
                        Utils.getApp(),
                        RoomDbApp::class.java,
                        "app_database_app"
                    )
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
