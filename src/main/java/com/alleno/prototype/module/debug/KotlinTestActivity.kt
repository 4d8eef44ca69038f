/*
 * A debug screen that wires sample widgets to a view model, a coroutine flow pipeline, a Room
 * config table, view visibility animations, an image verify dialog and a DataStore entry.
 * getViewByBinding inflates the layout, and initView then gets DebugViewModel, attaches observers
 * and appends extra views to llContainer in order, so they appear in the order they are created.
 * LiveData, the view model flow, the DAO query and the DataStore flow all update text views.
 * Buttons send changes back through the view model, the DAO or the preference store. One key
 * string connects the DataStore reader, the synchronous read button and the write button.
 */
package com.alleno.prototype.module.debug

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.alleno.prototype.R
import com.alleno.prototype.common.base.BaseTitleActivity
import com.alleno.prototype.databinding.ActivityKotlinTestBinding
import com.alleno.prototype.module.debug.vm.DebugViewModel
import com.alleno.txutils.db.room.RoomDb
import com.alleno.txutils.db.room.model.ConfigBean
import com.alleno.txutils.ktx.fromJson
import com.alleno.txutils.ktx.setVisibilityAnim as setVisibilityAnimated
import com.alleno.txutils.ktx.showMessage
import com.alleno.txutils.util.PermissionRequest2
import com.alleno.txutils.util.getDataStore
import com.alleno.txutils.util.getDataStoreSync
import com.alleno.txutils.util.savePreference
import com.alleno.txutils.ktx.toJson2 as toJson
import app.dialog.ImageVerifyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Launched through the companion's start, which sends a plain explicit Intent.
 */
class KotlinTestActivity : BaseTitleActivity() {

    private lateinit var viewModel: DebugViewModel
    /**
     * Set in getViewByBinding; reading it before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityKotlinTestBinding
    override fun getViewByBinding(): ViewBinding {
        binding = ActivityKotlinTestBinding.inflate(layoutInflater)
        return binding
    }

    override fun initData() {

    }

    @SuppressLint("SetTextI18n")
    override fun setTitleName(titleName: TextView) {
        titleName.text = "KotlinTest"
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(DebugViewModel::class.java)


        // Shared DataStore key: the tvDatastore collector and button8 read it, and button9 writes
        // it.
        val key = "time-0"
        binding.btTest.setOnClickListener {
            LogUtils.dTag("null safe", "null")
            listOf("0", "1", "2")
            LogUtils.dTag("null safe", true)
            // "123" has no colon, so the parsed Uri has no scheme; scheme is null, the safe call
            // skips lowercase, and u is logged as null.
            val url = Uri.parse("123")
            val u = url.scheme?.lowercase()
            LogUtils.dTag("null safe", u)
        }
        viewModel.liveData.observe(this) {
            binding.tvLiveData.text = "liveData $it"
        }
        // collect suspends for as long as the activity's lifecycle scope lives, so the text
        // follows every value the view model flow emits.
        lifecycleScope.launch {
            viewModel.flow.collect {
                binding.tvFlowData.text = "flow $it"
            }
        }
        binding.btTestXc.setOnClickListener {
            lifecycleScope.launch {
                // The emitter and map run on Default, and buffer lets the collector work in its
                // own coroutine. Each element waits 1 s to be emitted and 2 s in map, so 1, 4 and
                // 9 are computed at about 3 s, 6 s and 9 s after the click.
                flow {
                    for (i in listOf(1, 2, 3)) {
                        delay(1000) // 假设我们在这里延迟
                        emit(i)
                    }
                }
                    .map {
                        val result = it * it // 数字转换  1 -> 1, 2 -> 4, 3 -> 9
                        delay(2000) // 假装我们在这里花费 2 秒来做这件事
                        LogUtils.dTag("xc", "计算 $result")
                        result
                    }
                    .flowOn(Dispatchers.Default) // 在流发射元素的上下文中执行处理
                    .buffer()
                    .collect { value ->
                        LogUtils.dTag("xc", "显示 $value")
                    }
            }
        }
        binding.btAdd.setOnClickListener {
            // let skips the increment while counter holds null, so the button does nothing until
            // the view model gives counter a value.
            viewModel.counter.value?.let {
                viewModel.counter.value = it + 1
            }
        }
        viewModel.counter.observe(this) { binding.btAdd.text = "$it" }

        // Holds one TextView per stored config row and is rebuilt on each DAO emission.
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        var list: List<ConfigBean> = mutableListOf()

        binding.llContainer.addView(linearLayout)
        val configBeanDao = RoomDb.getDatabase().getAppConfigDao()
        // Every emission clears the layout before adding rows, so repeated updates never duplicate
        // entries.
        configBeanDao.getAll().observe(this) {
            list = it
            LogUtils.dTag("room", it.size)
            linearLayout.removeAllViews()
            for (config in it) {
                val textView = TextView(this@KotlinTestActivity)
                textView.text = "${config.name}\n${config.value}"
                // Margins are set in a posted block because the cast needs layoutParams, and the
                // view only gets them from addView below, which runs first in the same loop pass.
                textView.post {
                    val layoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(10, 10, 10, 10)
                    textView.layoutParams = layoutParams
                }
                linearLayout.addView(textView)
            }
        }
        val button = Button(this)
        button.text = "+"
        button.setOnClickListener {
            // Builds one row from JSON plus three rows built from "0", "1" and "2". The filter
            // drops every row whose id is null or empty, so the parsed row, whose JSON id is null,
            // is not upserted.
            val data = arrayListOf<ConfigBean>()
            "{\"id\":null,\"name\":\"name-0\",\"value\":\"value-0\",\"extra\":\"extra-0\"}".fromJson(
                ConfigBean::class.java
            )?.let {
                data.add(it)
            }
            for (i in 0..2) {
                data.add(ConfigBean(i.toString(), i.toString(), i.toString()))
            }
            configBeanDao.upsertAll(data.filter {
                !StringUtils.isEmpty(it.id)
            })
        }
        binding.llContainer.addView(button)
        val button2 = Button(this)
        button2.text = "-"
        button2.setOnClickListener {
            // Clears the table; the getAll observer then gets an empty list and leaves the layout
            // empty.
            configBeanDao.deleteAll()
        }
        binding.llContainer.addView(button2)

        val button3 = Button(this)
        button3.text = "test room"
        button3.setOnClickListener {
            // Looks up the row named "a" in the config DAO and logs it serialized with toJson2,
            // imported here as toJson.
            val findBean = RoomDb.getDatabase().getConfigDao().getByName("a")
            LogUtils.dTag("app-config", "结束查找：${findBean.toJson()}")
        }
        binding.llContainer.addView(button3)


        val ivLogo = ImageFilterView(this)
        ivLogo.setImageResource(R.mipmap.logo)
        binding.llContainer.addView(ivLogo)


        val button4 = Button(this)
        button4.text = "View动画-GONE"
        button4.setOnClickListener {
            // This button and the next two each pass a target visibility to setVisibilityAnim,
            // imported as setVisibilityAnimated, for the same logo view.
            ivLogo.setVisibilityAnimated(View.GONE)
        }
        binding.llContainer.addView(button4)

        val button5 = Button(this)
        button5.text = "View动画-INVISIBLE"
        button5.setOnClickListener {
            ivLogo.setVisibilityAnimated(View.INVISIBLE)
        }
        binding.llContainer.addView(button5)

        val button6 = Button(this)
        button6.text = "View动画-VISIBLE"
        button6.setOnClickListener {
            ivLogo.setVisibilityAnimated(View.VISIBLE)
        }
        binding.llContainer.addView(button6)


        val button7 = Button(this)
        button7.text = "图形验证码弹框"
        button7.setOnClickListener {
            // The confirm callback shows the text the user entered through showMessage.
            ImageVerifyDialog("13000000000")
                .setOnConfirmClick { _, input ->
                    input.showMessage()
                }
                .showCancelable(false)
        }
        binding.llContainer.addView(button7)

        val tvDatastore = TextView(this)
        // Starts collecting after the view is posted. It keeps the text in step with the value
        // stored under key, with "--" passed as the fallback.
        tvDatastore.post {
            lifecycleScope.launch {
                this@KotlinTestActivity.getDataStore(key, "--").collect {
                    tvDatastore.text = it
                }
            }
        }
        binding.llContainer.addView(tvDatastore)

        val button8 = Button(this)
        button8.text = "dataStoreRead"
        button8.setOnClickListener {
            // A one-off blocking read with the same key and fallback, unlike the collector above,
            // which keeps updating.
            val dataStoreRead = this@KotlinTestActivity.getDataStoreSync(key, "--")
            LogUtils.dTag("datastore", "dataStoreRead=$dataStoreRead")
        }
        binding.llContainer.addView(button8)
        val button9 = Button(this)
        button9.text = "dataStoreWrite"
        button9.setOnClickListener {
            // Stores the current time string under key, the same key the tvDatastore collector
            // reads.
            val value = TimeUtils.getNowString()
            LogUtils.dTag("datastore", "dataStoreWrite=$value")
            this.savePreference(key, value)
        }
        binding.llContainer.addView(button9)
        val button10 = Button(this)
        button10.text = "打开通知设置"
        button10.setOnClickListener {
            PermissionRequest2.openNotificationSettings()
        }
        binding.llContainer.addView(button10)
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // No flags are added to the Intent, so a context that is not an Activity cannot start
            // this screen without FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(Intent(context, KotlinTestActivity::class.java))
        }
    }

    /**
     * Moves to the IO dispatcher, waits four seconds and returns a fixed string; callers suspend
     * for those four seconds.
     */
    private suspend fun getRemoteData() = withContext(Dispatchers.IO) {
        LogUtils.dTag("xc", "网络请求-开始")
        delay(4000)  // 假装我们在这里花费 4 秒
        return@withContext "remote data"  //返回一些数据
    }

}
