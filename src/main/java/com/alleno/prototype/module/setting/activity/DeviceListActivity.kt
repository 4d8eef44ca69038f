/*
 * Shows the user's devices in a pull-to-refresh list backed by VMDeviceList. initData wires both
 * the refresh gesture and an RxBus unbind event to the view model's reload. It diffs each
 * successful deviceList result into the adapter, or shows the error as a toast. It also mirrors
 * the loading flag onto the refresh spinner. Tapping a row opens DeviceDetailInfoActivity for that
 * device.
 */
package com.alleno.prototype.module.setting.activity

import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleno.prototype.R
import com.alleno.prototype.common.base.BaseTitleActivity
import com.alleno.prototype.databinding.ActivityDevicesListBinding
import com.alleno.prototype.module.setting.vm.VMDeviceList
import com.alleno.prototype.rxbus.model.EventAction
import app.bus.RxBus
import com.alleno.txutils.ktx.init
import com.alleno.txutils.ktx.showToast
import com.blankj.utilcode.util.ViewUtils
import com.alleno.txutils.network.model.DeviceInfo
import com.alleno.txutils.widget.addSpacingDecoration

class DeviceListActivity : BaseTitleActivity() {
    /**
     * Being lateinit, it must be set by getViewByBinding before initData reads it, or access
     * throws.
     */
    lateinit var binding: ActivityDevicesListBinding

    private fun obtainViewModel(vmDelegate: Lazy<VMDeviceList>) = vmDelegate.value

    private inline fun Lazy<VMDeviceList>.refreshDevices() = obtainViewModel(this).reload()

    override fun setTitleName(textView: TextView?) {
        textView?.text = "设备管理"
    }

    override fun getViewByBinding(): ViewBinding? {
        binding = ActivityDevicesListBinding.inflate(layoutInflater)
        return binding
    }

    override fun initData() {
        super.initData()
        // viewModels() gives a lazy delegate, kept as Lazy so the refresh listener, event handler
        // and observers all resolve the same view model.
        val vm: Lazy<VMDeviceList> = viewModels()
        binding.srlDevices.init()
        binding.srlDevices.setOnRefreshListener {
            vm.refreshDevices()
        }
        // The detail screen posts EventUnBindDevice after unbinding another device; the list reloads.
        addSubscription(RxBus.getInstance().toObservable(EventAction::class.java).subscribe {
            if (it.id == "EventUnBindDevice") vm.refreshDevices()
        })
        val onItemClick = { item: DeviceInfo, _: Int ->
            DeviceDetailInfoActivity.start(this@DeviceListActivity, item)
        }
        binding.rcvDevices.layoutManager = LinearLayoutManager(binding.rcvDevices.context)
        val adapter = object : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.item_device, null) {
            override fun convert(holder: BaseViewHolder, item: DeviceInfo) {
                holder.setText(
                    R.id.tv_device,
                    item.device_name ?: "未知设备"
                )
            }
        }
        binding.rcvDevices.addSpacingDecoration(10f, true, false)
        // ItemClickHandler looks up the tapped row's DeviceInfo and passes it with the position to
        // onItemClick.
        adapter.setOnItemClickListener(ItemClickHandler(onItemClick))
        // The adapter shows this view when it has no rows, for example after an empty successful
        // result.
        adapter.setEmptyView(ViewUtils.layoutId2View(com.alleno.txutils.R.layout.layout_empty))
        binding.rcvDevices.adapter = adapter
        vm.run {
            obtainViewModel(this).deviceList.observe(this@DeviceListActivity) {

                // A success result is diffed against the current rows, matching rows by device id
                // through IdSelector and then by DeviceInfo equality; a failure shows its message
                // instead.
                it.onSuccess { list ->
                    DeviceDiffCallback(list, IdSelector, null).apply {
                        adapter.setNewDiffData(this)
                    }
                }.onFailure { e ->
                    e.message.toString().showToast()
                }
            }
            obtainViewModel(this).loading.observe(this@DeviceListActivity) {
                // The spinner follows the view model's loading flag, not only the pull gesture.
                binding.srlDevices.isRefreshing = it
            }
        }
    }

    companion object
}
