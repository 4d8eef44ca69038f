/*
 * Bundles member rows listed under one optional heading letter.
 */
package com.netease.nim.uikit.business.session.activity.vm

data class ContactGroup(
    val letter: String?,
    val contacts: List<ListBean>
)
