/*
 * Returns the activity's ViewModelStore on each call, so view models created with it live in the
 * activity's own store.
 */
package com.alleno.prototype.module.contacts.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
