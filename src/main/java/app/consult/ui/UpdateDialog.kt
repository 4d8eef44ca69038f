/*
 * Shows an available update with its version and change log. When the user taps update, the dialog
 * switches from the action buttons to a progress bar. The caller supplies the ok and cancel
 * actions through onOKClick and onCancelClick, then reports the download through updateProgress.
 * While downloading, the dialog also offers a browser download of result.url and a hint about
 * installing from unknown sources.
 */
package app.consult.ui

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import com.alleno.prototype.databinding.LayoutUpdateDialogBinding
import com.alleno.txutils.base.dialog.BaseDialog
import com.alleno.txutils.ktx.openUrl
import com.alleno.txutils.ktx.showMessage
import com.alleno.txutils.network.model.TxUpdateResult

/**
 * The new-version dialog: version and change log with cancel and update buttons; once the update
 * starts it shows the download progress, with a browser download as fallback.
 */
class UpdateDialog(private val result: TxUpdateResult) : BaseDialog() {

    /**
     * The binding is created with the dialog, so getLayout and initView share the same views.
     */
    private val binding = LayoutUpdateDialogBinding.inflate(LayoutInflater.from(context))
    private var onOk: ((Dialog) -> Unit)? = null
    private var onCancel: ((Dialog) -> Unit)? = null

    override fun getLayout(): View = binding.root

    override fun initView() {
        binding.tvTitle.text = "发现新版本 ${result.version_name ?: ""}"
        binding.tvUpdateLog.text = result.intro
        showProgress(false)
        // invoke returns Unit, which is never null, so dismiss runs only when no cancel action was
        // set. A set action must close the dialog itself.
        binding.btCancel.setOnClickListener { onCancel?.invoke(this) ?: dismiss() }
        binding.btUpdate.setOnClickListener {
            // The view switches to the progress state before the caller's action runs, so a
            // progress update reported synchronously lands on visible views.
            showProgress(true)
            onOk?.invoke(this)
        }
        // Opens the download URL from the update result outside the app as an alternative to the
        // in-app download.
        binding.btPlanB.setOnClickListener { result.url.openUrl() }
        binding.btGuide.setOnClickListener { "如无法安装，请在系统设置中允许本应用安装未知来源的应用".showMessage() }
    }

    fun onOKClick(listener: (Dialog) -> Unit) {
        onOk = listener
    }

    fun onCancelClick(listener: (Dialog) -> Unit) {
        onCancel = listener
    }

    /** When toNotify is set the progress also shows as a notification, so the dialog offers to close. */
    fun updateProgress(progress: Int, toNotify: Boolean) {
        // Calling this also forces the progress state, so progress can be reported even without a
        // tap on update.
        showProgress(true)
        binding.pbDownloadApk.progress = progress
        binding.tvProgress.text = "$progress%"
        binding.btCancel.visibility = if (toNotify) View.VISIBLE else View.GONE
        // This replaces the listener set in initView, so during a download cancel only closes the
        // dialog and never runs the caller's cancel action.
        binding.btCancel.setOnClickListener { dismiss() }
    }

    private fun showProgress(downloading: Boolean) {
        // The action row and the download widgets are always shown in opposite states. The cancel
        // button's visibility is handled separately, in updateProgress.
        binding.containerActionUpdate.visibility = if (downloading) View.GONE else View.VISIBLE
        binding.containerDownloadProgress.visibility = if (downloading) View.VISIBLE else View.GONE
        binding.pbDownloadApk.visibility = if (downloading) View.VISIBLE else View.GONE
        binding.containerActionDownload.visibility = if (downloading) View.VISIBLE else View.GONE
        binding.btPlanB.visibility = if (downloading) View.VISIBLE else View.GONE
        binding.btGuide.visibility = if (downloading) View.VISIBLE else View.GONE
    }
}
