/*
 * Declares the Room database over three entity tables and exposes it as a lazily built,
 * process-wide singleton through getDatabase, from which callers obtain DAOs.
 */
package com.alleno.txutils.db.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.blankj.utilcode.util.Utils
import com.alleno.txutils.db.room.model.ConfigBean
import com.alleno.txutils.db.room.model.ConfigBeanJava
import com.alleno.txutils.network.model.APPConfigParam

import config.AppConfigParamDao
import config.ConfigBeanDao

@Database(
    //要实例化的实体(数据库表类的实例集合) entities下的所有类一定要有Entity标识
    entities = [ConfigBean::class, ConfigBeanJava::class, APPConfigParam::class],
    exportSchema = false,
    version = 3 //实体定义变更时必须更新版本号
)
abstract class RoomDb : RoomDatabase() {

    abstract fun getAppConfigDao(): ConfigBeanDao

    abstract fun getConfigDao(): AppConfigParamDao

    /**
     * 使用单例模式
     */
    companion object Companion {
        @Volatile
        private var instance: RoomDb? = null

        fun getDatabase(): RoomDb { //已经实例化过,直接返回
            // Fast path reads the volatile field without locking; the re-check inside synchronized
            // stops two threads from each building a database.
            instance?.let {
                return it
            }
            //未实例化过,则进行加锁同步
            return synchronized(this) {
                instance
                    ?: Room.databaseBuilder(Utils.getApp(), RoomDb::class.java, "app_database").allowMainThreadQueries().fallbackToDestructiveMigration().build().also {
                        instance = it
                    }
            }
        }
    }
}
