/*
 * Reads typed values from the Context's preferences DataStore as a Flow, choosing the key type
 * from the runtime type of the default value. The blocking variant takes one value from that same
 * flow.
 */
package com.alleno.txutils.util

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

// 按默认值的类型读取对应的 key，读取失败时返回默认值
inline fun <reified T> Context.getDataStore(key: String, defValue: T): Flow<T> = dataStore
    .data
    .map { preferences ->
        try {
            // The branch follows defValue's runtime type, so getDataStore("n", 0) reads an
            // intPreferencesKey while getDataStore("n", 0L) reads a longPreferencesKey. Any other
            // type, including a null default, falls to else and emits defValue without reading.
            when (defValue) {
                is String -> (preferences[stringPreferencesKey(key)] ?: defValue) as T
                is Int -> (preferences[intPreferencesKey(key)] ?: defValue) as T
                is Boolean -> (preferences[booleanPreferencesKey(key)] ?: defValue) as T
                is Double -> (preferences[doublePreferencesKey(key)] ?: defValue) as T
                is Float -> (preferences[floatPreferencesKey(key)] ?: defValue) as T
                is Long -> (preferences[longPreferencesKey(key)] ?: defValue) as T
                else -> defValue
            }
        } catch (e: Exception) {
            // The catch is inside map, so a failure logs the key and default under the "datastore"
            // tag and the flow emits the default instead of ending.
            LogUtils.iTag("datastore", "key=$key defValue=$defValue\n${e.message}")
            defValue
        }
    }

/**
 * Blocks the calling thread until the first snapshot arrives and returns that single mapped value;
 * later changes are not observed.
 */
inline fun <reified T> Context.getDataStoreSync(key: String, defValue: T): T = runBlocking {
    getDataStore(key, defValue).first()
}
