/*
 * Supplies CreationExtras for view model creation. It uses the given producer's result when the
 * producer exists and returns non-null, and otherwise the activity's default extras.
 */
package com.alleno.prototype.module.contacts.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
