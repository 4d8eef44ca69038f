/*
 * Tells the list adapter which DeviceInfo entries are the same device and whether a row's contents
 * changed, so only changed rows update.
 */
package com.alleno.prototype.module.setting.activity

import com.blankj.utilcode.util.ObjectUtils
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.alleno.txutils.network.model.DeviceInfo

class DeviceDiffCallback(
    list: List<DeviceInfo>,
    private val idSelector: (model: DeviceInfo) -> Any?,
    private val contentsSelector: ((oldItem: DeviceInfo, newItem: DeviceInfo) -> Boolean)?
) : BaseQuickDiffCallback<DeviceInfo>(list) {
    /**
     * Identity rests only on the key from idSelector, and ObjectUtils.equals counts two null keys
     * as equal.
     */
    override fun areItemsTheSame(oldItem: DeviceInfo, newItem: DeviceInfo) =
        ObjectUtils.equals(idSelector.invoke(oldItem), idSelector.invoke(newItem))

    /**
     * When contentsSelector is null, as DeviceListActivity passes it, contents fall back to
     * DeviceInfo's own equals.
     */
    override fun areContentsTheSame(oldItem: DeviceInfo, newItem: DeviceInfo) =
        contentsSelector?.invoke(oldItem, newItem) ?: ObjectUtils.equals(oldItem, newItem)

}
