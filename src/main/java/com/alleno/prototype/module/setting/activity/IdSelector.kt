package com.alleno.prototype.module.setting.activity

import com.alleno.txutils.network.model.DeviceInfo

// Identifies a device by its id when diffing the list.
internal object IdSelector : Function1<DeviceInfo, Any?> {
    /**
     * Devices with null ids compare equal, so they match each other.
     */
    override fun invoke(it: DeviceInfo): Any? {
        return it.id
    }

}
