/*
 * Holds one tab's title, its unselected and selected icon ids, and a lambda that builds its
 * fragment.
 */
package com.alleno.prototype.common.model

import androidx.fragment.app.Fragment

data class TabItemBean(
    val title: String,
    val iconUnselectId: Int,
    val iconSelectId: Int,
    val fragment: () -> Fragment
)
