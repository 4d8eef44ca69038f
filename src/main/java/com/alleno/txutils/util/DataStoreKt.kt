/*
 * Writes one key-value pair into a preferences DataStore shared through any Context, choosing the
 * typed key from the value's runtime type. A suspending writer does the edit, and a blocking
 * wrapper lets code outside coroutines call it.
 */
package com.alleno.txutils.util

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.runBlocking

val Context.dataStore by  preferencesDataStore(name="datastore-v1")

suspend fun Context.putPreference(key:String,value:Any?) {

    dataStore.edit {
        // A value of any other type, including null, matches no branch, so the edit commits
        // without changing anything.
        when(value){
            is String->it[stringPreferencesKey(key)] = value
            is Int->it[intPreferencesKey(key)] = value
            is Boolean->it[booleanPreferencesKey(key)] = value
            is Double->it[doublePreferencesKey(key)] = value
            is Float->it[floatPreferencesKey(key)] = value
            is Long->it[longPreferencesKey(key)] = value
        }
    }

}
/**
 * runBlocking holds the calling thread until the edit has finished.
 */
fun Context.savePreference(key:String,value:Any?) = runBlocking<Unit> {
    putPreference(key, value)
}
