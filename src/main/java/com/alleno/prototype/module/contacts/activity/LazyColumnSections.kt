/*
 * Fills a lazy column with one department row per dept and then one user row per doctor, drawing
 * each row through the activity's ItemDept and ItemUser composables.
 */
package com.alleno.prototype.module.contacts.activity

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.alleno.prototype.module.contacts.model.ContactDoctor
import com.alleno.prototype.module.contacts.model.UnionDeptBean

internal class LazyColumnSections(
    private val depts: List<UnionDeptBean>,
    private val doctors: List<ContactDoctor>,
    private val activity: ContactMultiUnionDeptListActivity,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(depts) { dept ->
            activity.ItemDept(dept)
        }
        // Doctors are added after all departments, so department rows come first; an empty list
        // adds no rows.
        lazyColumn.items(doctors) { doctor ->
            activity.ItemUser(doctor)
        }
    }
}
