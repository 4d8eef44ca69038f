/*
 * Fills a lazy row with one selected-user item per doctor, drawing each through the activity's
 * ItemUserSelect; an empty list leaves the row blank.
 */
package com.alleno.prototype.module.contacts.activity

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.alleno.prototype.module.contacts.model.ContactDoctor

internal class LazyRowSelectedUsers(
    private val doctors: List<ContactDoctor>,
    private val activity: ContactMultiUnionDeptListActivity,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(doctors) { doctor ->
            activity.ItemUserSelect(doctor)
        }
    }
}
