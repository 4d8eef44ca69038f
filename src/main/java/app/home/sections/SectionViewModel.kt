/*
 * Holds the home screen's section tabs, a tab count and a treatment state as LiveData. loadTabs
 * first shows a cached section list if the manager accepts it, then requests a fresh one. The
 * response always rewrites the cache, but it replaces the shown list only when no cache was shown.
 * The treatment state is fetched once at creation when the flag allows, and again on each
 * updateTreatState call.
 */
package app.home.sections

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.service.PhraseRepository
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.Utils
import com.alleno.prototype.AppBooleans
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.ktx.showToast
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.SetTreatStateBean
import com.alleno.txutils.util.JsonHelper
import com.alleno.txutils.util.putPreference
import com.netease.nim.uikit.business.model.SectionBean
import com.netease.nim.uikit.utils.MessageDataEx
import app.section.SectionApi
import app.section.SectionManager
import kotlinx.coroutines.launch
import retrofit2.Call

class SectionViewModel : ViewModel() {

  private val TAG = SectionViewModel::class.java.simpleName

  val tabCount = MutableLiveData<Int>()

  val sections = MutableLiveData<List<SectionBean>>()

  /**
   * Only calls started by loadTabs are added here, so onCleared cancels those and leaves
   * treatment-state requests running.
   */
  private val callbacks: MutableList<Call<*>> = mutableListOf()

  private val treatStateData = MutableLiveData<SetTreatStateBean>()
  val treatState: LiveData<SetTreatStateBean> = treatStateData

  init {
    viewModelScope.launch {
      val application: Application = Utils.getApp()
      // Stores true when notifications are off, so this key holds the inverse of the enabled
      // state.
      application.putPreference("showNotificationPermissionTipBar", !NotificationUtils.areNotificationsEnabled())
    }
    loadTreatState()
  }

  private fun loadTreatState() {
    if (!AppBooleans.FALSE_ALIAS) return
    // Sends an empty status and no context; unlike TreatStateCallback, a failure here clears the
    // state without showing a toast.
    PhraseRepository.getTreatState("",
      object : MyResponseCallback<HttpResultNew<SetTreatStateBean>>() {
        override fun onSuccess(result: HttpResultNew<SetTreatStateBean>) {
          if (result.code == 0 && result.data != null) {
            treatStateData.value = result.data
          } else {
            onError(TxException(result.message))
          }
        }

        override fun onError(e: TxException?) {
          treatStateData.value = null
        }
      })
  }

  fun loadTabs(context: Context?) {
    LogUtils.dTag(TAG, "开始加载")
    val cacheList = MessageDataEx.getTabInfoBeanList()
    val hasCache = SectionManager.getInstance().isValid(cacheList)

    if (hasCache) {
      sections.value = cacheList
      LogUtils.dTag(TAG, "读取缓存${JsonHelper.toJson(cacheList)}")
    }
    // The callback's base class receives the context only when nothing was shown from cache, and
    // receives null otherwise.
    val loadingContext = if (hasCache) null else context
    val call = SectionApi.getSelectedSections(TabInfoCallback(hasCache, this, context, loadingContext))
    callbacks.add(call as Call<Any?>)
  }

  private class TabInfoCallback(
    private val isCached: Boolean,
    private val viewModel: SectionViewModel,
    private val context: Context?,
    context1: Context?
  ) : MyResponseCallback<HttpResultNew<List<SectionBean>>>(context1) {
    override fun onSuccess(hrn: HttpResultNew<List<SectionBean>>?) {
      // A null response, or any code other than 0, goes to onError, which falls back to the
      // default section.
      if (hrn != null && hrn.code == 0) {
        var sections = hrn.data

        // 如果得到的服务器数据无效，用默认项替上
        if (!SectionManager.getInstance().isValid(sections)) {
          // For example, if isValid rejects the returned list, both the cache and the view get a
          // one-element list holding only the default section.
          sections = arrayListOf(SectionManager.getInstance().getDefaultSection())
        }

        // 无论是否已有缓存，都更新本地缓存
        // (before the tabs are built: home looks its sections up in the cache as it builds them)
        MessageDataEx.setTabInfoBeanList(context, sections)
        // When a cached list is already on screen, the fresh list is only written to the cache and
        // appears on the next loadTabs.
        if (!isCached) {
          viewModel.sections.value = sections!!
        }
        LogUtils.dTag(viewModel.TAG, "更新缓存${JsonHelper.toJson(sections)}")
      } else {
        onError(TxException(hrn?.message))
      }
    }

    override fun onError(e: TxException) {
      // A failure still overwrites the cache with the single default section, so the next loadTabs
      // reads that list instead of the earlier one.
      val sections = arrayListOf(SectionManager.getInstance().getDefaultSection())
      if (!isCached) {
        viewModel.sections.value = sections
      }
      MessageDataEx.setTabInfoBeanList(context, sections)
      LogUtils.dTag(viewModel.TAG, "更新缓存${JsonHelper.toJson(sections)}")
    }
  }

  private class TreatStateCallback(
    context: Context,
    private val viewModel: SectionViewModel
  ) : MyResponseCallback<HttpResultNew<SetTreatStateBean>>(context) {
    override fun onSuccess(result: HttpResultNew<SetTreatStateBean>) {
      if (result.code == 0 && result.data != null) {
        viewModel.treatStateData.value = result.data
      } else {
        onError(TxException(result.message))
      }
    }

    override fun onError(e: TxException?) {
      viewModel.treatStateData.value = null
      // The state is cleared either way, and the toast appears only when a detail message is
      // present.
      e?.detailMessage?.let { it.showToast() }
    }
  }

  fun updateTreatState(context: Context, status: String) {
    PhraseRepository.getTreatState(status, TreatStateCallback(context, this))
  }

  /**
   * postValue allows calls from any thread, while the other LiveData here are set with value,
   * which LiveData permits only on the main thread.
   */
  fun setCount(count: Int) {
    tabCount.postValue(count)
  }

  override fun onCleared() {
    super.onCleared()
    callbacks.forEach { it.cancel() }
  }
}
