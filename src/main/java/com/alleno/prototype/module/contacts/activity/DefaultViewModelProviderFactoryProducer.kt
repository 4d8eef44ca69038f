/*
 * Returns the activity's default ViewModelProvider.Factory on each call, for use wherever a
 * factory-producer lambda is expected.
 */
package com.alleno.prototype.module.contacts.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelProviderFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
