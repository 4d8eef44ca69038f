/*
 * Shows the user's custom common phrases in a swipeable, draggable list and keeps them in step
 * with the server and a local cache. Items are read from CustomPhraseCache first and fetched
 * through PhraseRepository only when the cache is empty. Add, edit and delete each send a request.
 * On success the list is replaced with the returned data, the cache is rewritten, and an
 * ActionEvent("CYY_change") is posted on RxBus. The title-bar button's text is the edit-mode flag.
 * Leaving edit mode sends the current, possibly reordered, list back as the new order.
 */
package com.alleno.prototype.module.session

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alleno.prototype.R
import com.alleno.prototype.common.base.BaseTitleActivity
import com.alleno.prototype.databinding.ActivityCommonExpressionBinding
import com.alleno.prototype.module.message.model.ActionEvent
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.prototype.widget.BackNumberDialogTwo
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.ResultPhraseBean
import com.alleno.txutils.util.ToastUtils2
import com.alleno.txutils.widget.CusDialog
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import app.bus.RxBus
import app.helper.CustomPhraseCache
import app.consult.ui.PhraseAdapter
import chat.service.PhraseRepository
import androidx.viewbinding.ViewBinding
import java.util.Collections

/**
 * Each mutation ends in updateMyData, which rebuilds customizeListForInterface and notifies the
 * adapter. As a result, the list always mirrors the last successful server response, the cache, or
 * a local drag.
 */
class CommonExpressionActivity : BaseTitleActivity() {
    private lateinit var binding: ActivityCommonExpressionBinding
    /**
     * Read from the "mCurrentRole" intent extra, which start() writes. It is passed to the initial
     * search request.
     */
    private var mCurrentRole: String? = null
    /**
     * The one list the adapter renders. Drag moves swap entries in it, and menu actions index into
     * it by adapter position.
     */
    private val customizeListForInterface = arrayListOf<ResultPhraseBean>()
    /**
     * Holds only the text from before the most recent edit, so each new edit overwrites it.
     */
    private var replyBeforeUpdate = ""


    /**
     * binding is assigned here, and initData, initView and the listeners all read it afterwards.
     */
    override fun getViewByBinding(): ViewBinding {
        binding = ActivityCommonExpressionBinding.inflate(layoutInflater)
        return binding
    }

    override fun initData() {
        binding.tv.setOnClickListener {
            //添加自定义
            BackNumberDialogTwo(this).setTitleAndHint("添加自定义常用语", "请输入常用语")
                .setOnConfirmClick {
                    KeyboardUtils.hideSoftInput(this)
                    addPhrase(it)
                }.setConfirmText("确认").showDialog()
        }
        // Runs before adapterCustomize is created below. When the cache has items, they land in
        // the list synchronously, so the new adapter shows them without a notify.
        initDataList()

        //自定义
        adapterCustomize = PhraseAdapter(customizeListForInterface)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator)
        binding.recyclerView.setOnItemMenuClickListener(mMenuItemClickListener)
        binding.recyclerView.setOnItemMoveListener(onItemMoveListener)
        binding.recyclerView.adapter = adapterCustomize
    }

    /**
     * Both items go on the right menu, in this order. That order is what makes menu position 0
     * "edit" and position 1 "delete" in the click listener.
     */
    private val swipeMenuCreator = SwipeMenuCreator { leftMenu, rightMenu, _ ->
        val updateItem = SwipeMenuItem(this)
            .setText("   修改   ")
            .setTextSize(16)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setTextColor(Color.WHITE)
            .setBackground(R.drawable.bg_blue)
        val deleteItem = SwipeMenuItem(this)
            .setText("   删除   ")
            .setTextSize(16)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setTextColor(Color.WHITE)
            .setBackground(R.drawable.bg_red)
        rightMenu.addMenuItem(updateItem)
        rightMenu.addMenuItem(deleteItem)
    }
    private val mMenuItemClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
        menuBridge.closeMenu()
        when (menuBridge.direction) {
            // -1: right-side menu
            -1 -> when (menuBridge.position) {
                // Passes the bean itself, so the edit changes the list entry in place. Its current
                // reply is used to prefill the dialog.
                0 -> updateDialog(this, customizeListForInterface[adapterPosition], customizeListForInterface[adapterPosition].reply)
                1 ->
                    deleteDialog(this, "" + customizeListForInterface[adapterPosition].id)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The button text works as the mode state. "编辑" means browsing, and "完成" means editing
        // with long-press drag enabled.
        tvRight.visibility = View.VISIBLE
        tvRight.text = "编辑"
        tvRight.setOnClickListener {
            val text = tvRight.text
            val equals = "编辑".contentEquals(text)
            if (equals) {
                tvRight.text = "完成"
                binding.recyclerView.setLongPressDragEnabled(true)
                edit()
            } else {
                tvRight.text = "编辑"
                binding.recyclerView.setLongPressDragEnabled(false)
                complete()
            }
        }
        ivLeft.setOnClickListener {
            // Leaving from edit mode skips complete(), so no sort request goes out. Only the
            // per-item show flags are reset, and the adapter is not notified because the activity
            // is finishing.
            if (tvRight.text == "完成") { // 处于编辑状态
                if (customizeListForInterface.isNotEmpty()) {
                    repeat(customizeListForInterface.size) { index ->
                        customizeListForInterface[index].setShow(false)
                    }
                }
            }
            finish()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun edit() {
        // The add button is hidden while editing, so no item is added in the middle of a reorder.
        binding.tv.visibility = View.GONE
        if (customizeListForInterface.isNotEmpty()) {
            repeat(customizeListForInterface.size) { index ->
                customizeListForInterface[index].setShow(true)
            }
        }
        // A full refresh is used because the show flag changes on every row at once.
        adapterCustomize.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun complete() {
        binding.tv.visibility = View.VISIBLE
        if (customizeListForInterface.isNotEmpty()) {
            repeat(customizeListForInterface.size) { index ->
                customizeListForInterface[index].setShow(false)
            }
        }
        adapterCustomize.notifyDataSetChanged()
        // Runs after the flags are reset. The order saved is whatever drag swaps left in
        // customizeListForInterface.
        sortPhrase()
    }

    private fun updateDialog(context: Context, bean: ResultPhraseBean, text: String) {
        BackNumberDialogTwo(context).setTitleAndHint("常用语修改", "").setInputText(text)
            .setOnConfirmClick {
                KeyboardUtils.hideSoftInput(this@CommonExpressionActivity)
                // Sets the new text on the shared bean before the request is sent. The previous
                // text is put back if the request fails.
                replyBeforeUpdate = text
                bean.setReply(it)
                updatePhrase(bean)
            }.setConfirmText("确认").showDialog()
    }

    /**
     * The delete request only starts from the confirm button, and cancel just closes the dialog.
     */
    private fun deleteDialog(context: Context, id: String) {
        CusDialog(context).setTitleText("删除提示")
            .setContent("确定要删除该条常用语")
            .setCancelButton("取消") { dialog, _ -> dialog.dismiss() }
            .setConfirmButton("删除") { dialog, _ ->
                dialog.dismiss()
                deletePhrase(id)
            }.showDialog(true)
    }

    /**
     * 拖动 删除 交换 item
     */
    private val onItemMoveListener = object : OnItemMoveListener {
        override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            // Holder positions include any header rows, so headerCount is subtracted to get a list
            // index. For example, with one header, a bindingAdapterPosition of 3 maps to index 2.
            val adapterPosition = srcHolder.bindingAdapterPosition - binding.recyclerView.headerCount
            adapterCustomize.notifyItemRemoved(adapterPosition)
        }

        override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {

            // Refuses moves between different row types, and returning false leaves both rows in
            // place.
            if (srcHolder.itemViewType != targetHolder.itemViewType) {
                return false
            }
            val oldPosition = srcHolder.bindingAdapterPosition - binding.recyclerView.headerCount
            val newPosition = targetHolder.bindingAdapterPosition - binding.recyclerView.headerCount
            // Each callback swaps only the two given positions. A long drag is therefore carried
            // out as a series of such swaps, with the list kept in the order shown on screen.
            Collections.swap(customizeListForInterface, oldPosition, newPosition)
            adapterCustomize.notifyItemMoved(oldPosition, newPosition)
            return true
        }
    }
    private fun sortPhrase() {
        // Nothing is sent for an empty list.
        if (customizeListForInterface.isNotEmpty()) {
            PhraseRepository.saveCommonPhrases(customizeListForInterface, object : MyResponseCallback<HttpResultNew<List<ResultPhraseBean>>>() {
                override fun onError(e: TxException) {
                    ToastUtils2.showShort(e.detailMessage)
                }

                // The response data is not used. The cache is rebuilt from the local list, which
                // already has the new order.
                override fun onSuccess(result: HttpResultNew<List<ResultPhraseBean>>) {
                    if (result.code == 0) {
                        ToastUtils2.showShort("排序成功")
                        CustomPhraseCache.clear(this@CommonExpressionActivity)
                        saveCustomPhraseCache(customizeListForInterface)
                        RxBus.getInstance().post(ActionEvent("CYY_change"))
                    } else {
                        // A non-zero code takes the same path as a transport error and shows the
                        // server message.
                        onError(TxException(result.message))
                    }
                }
            })
        }
    }

    /**
     * 存入缓存
     */
    private fun saveCustomPhraseCache(phrase: List<ResultPhraseBean>?) {
        // With null or empty input the cache stays cleared. The next launch of this screen then
        // fetches from the network again.
        if (!phrase.isNullOrEmpty()) {
            CustomPhraseCache.savePhrases(this, phrase)
        }
    }


    /**
     * 添加自定义的常用语
     */
    private fun addPhrase(content: String) {
        // Success returns the whole phrase list, which replaces the local list rather than being
        // appended to it.
        PhraseRepository.replyWithPhrase(content, object : MyResponseCallback<HttpResultNew<List<ResultPhraseBean>>>() {
            override fun onError(e: TxException) {
                ToastUtils2.showShort(e.detailMessage)
            }

            override fun onSuccess(result: HttpResultNew<List<ResultPhraseBean>>) {
                if (result.code == 0) {
                    val phrase = result.data
                    // Null and empty data both end in clearCustomizeList, so the list shows
                    // nothing in either case.
                    if (phrase.isNullOrEmpty()) {
                        updateMyData(null)
                    } else {
                        updateMyData(phrase)
                    }
                    CustomPhraseCache.clear(this@CommonExpressionActivity)
                    saveCustomPhraseCache(phrase)
                    RxBus.getInstance().post(ActionEvent("CYY_change"))
                    ToastUtils2.showShort("添加成功")
                } else {
                    onError(TxException(result.message))
                }
            }
        })
    }

    /**
     * 修改
     */
    private fun updatePhrase(response: ResultPhraseBean) {
        PhraseRepository.addPhrase(response, object : MyResponseCallback<HttpResultNew<List<ResultPhraseBean>>>() {
            override fun onError(e: TxException) {
                // Puts back the text that updateDialog overwrote before sending. This also covers
                // a non-zero code, because that path calls onError.
                response.setReply(replyBeforeUpdate)
                ToastUtils2.showShort(e.detailMessage)
            }

            override fun onSuccess(result: HttpResultNew<List<ResultPhraseBean>>) {
                if (result.code == 0) {
                    val phrase = result.data
                    if (phrase.isNullOrEmpty()) {
                        updateMyData(null)
                    } else {
                        updateMyData(phrase)
                    }
                    CustomPhraseCache.clear(this@CommonExpressionActivity)
                    saveCustomPhraseCache(phrase)
                    RxBus.getInstance().post(ActionEvent("CYY_change"))
                    ToastUtils2.showShort("修改成功")

                } else {
                    onError(TxException(result.message))
                }
            }
        })
    }

    /**
     * 删除
     */
    private fun deletePhrase(id: String) {
        // The id string is the only input. The returned list replaces the local one, so the
        // deleted row disappears through the full refresh.
        PhraseRepository.getPhraseList(id, object : MyResponseCallback<HttpResultNew<List<ResultPhraseBean>>>() {
            override fun onError(e: TxException) {
                ToastUtils2.showShort(e.detailMessage)
            }

            override fun onSuccess(result: HttpResultNew<List<ResultPhraseBean>>) {
                if (result.code == 0) {
                    val phrase = result.data
                    if (phrase.isNullOrEmpty()) {
                        updateMyData(null)
                    } else {
                        updateMyData(phrase)
                    }
                    CustomPhraseCache.clear(this@CommonExpressionActivity)
                    saveCustomPhraseCache(phrase)
                    RxBus.getInstance().post(ActionEvent("CYY_change"))
                    ToastUtils2.showShort("删除成功")
                } else {
                    onError(TxException(result.message))
                }
            }
        })
    }

    private fun updateMyData(data: List<ResultPhraseBean>?) {
        // A non-null list replaces the contents (clear, then add). Null only clears the list.
        if (data != null) {
            customizeListForInterface.clear()
            setCustomizeItems(data)
        } else {
            clearCustomizeList()
        }
    }

    //自定义常用语适配器
    private lateinit var adapterCustomize: PhraseAdapter

    /**
     * 设置自定义常用语数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCustomizeItems(items: List<ResultPhraseBean>) {
        // Appends rather than replaces, so callers that want a replacement must clear the list
        // first, as updateMyData does.
        customizeListForInterface.addAll(ArrayList(items))
        adapterCustomize.notifyDataSetChanged()
    }

    /**
     * 清空自定义常用语数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearCustomizeList() {
        customizeListForInterface.clear()
        adapterCustomize.notifyDataSetChanged()
    }

    private fun initDataList() {
        mCurrentRole = intent.getStringExtra("mCurrentRole")
        val list = CustomPhraseCache.getPhrases(this)
        // The network branch also rewrites the cache but posts no RxBus event, since nothing has
        // changed yet. The cache branch copies cached items into the list without any request.
        if (list.isNullOrEmpty()) {
            PhraseRepository.searchPhrases(mCurrentRole, "1", object : MyResponseCallback<HttpResultNew<List<ResultPhraseBean>>>() {
                override fun onError(e: TxException) {
                    ToastUtils2.showShort(e.detailMessage)
                }

                override fun onSuccess(result: HttpResultNew<List<ResultPhraseBean>>) {
                    if (result.code == 0) {
                        val phrase = result.data
                        if (phrase.isNullOrEmpty()) {
                            updateMyData(null)
                        } else {
                            updateMyData(phrase)
                        }
                        CustomPhraseCache.clear(this@CommonExpressionActivity)
                        saveCustomPhraseCache(phrase)

                    } else {
                        onError(TxException(result.message))
                    }
                }
            })
        } else {
            customizeListForInterface.clear()
            customizeListForInterface.addAll(list)
        }
    }


    @SuppressLint("SetTextI18n")
    override fun setTitleName(titleName: TextView) {
        titleName.text = "常用语管理"
    }

    companion object {

        /**
         * Exposed as a static method for Java callers. The role goes into the bundle under the
         * same key that initDataList reads.
         */
        @JvmStatic
        fun start(currentRole: String?) {
            val bundle = Bundle().apply {
                putString("mCurrentRole", currentRole)
            }
            ActivityUtils.startActivity(bundle, CommonExpressionActivity::class.java)
        }
    }
}
