/*
 * Turns the adapter's untyped row click into a call that receives the clicked DeviceInfo and its
 * position.
 */
package com.alleno.prototype.module.setting.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alleno.txutils.network.model.DeviceInfo

class ItemClickHandler(private val onClick : (DeviceInfo,Int) -> Unit) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The adapter is untyped here, so the row is cast back.
        val deviceInfo = adapter.getItem(position) as DeviceInfo
        onClick(deviceInfo,position)
    }
}
