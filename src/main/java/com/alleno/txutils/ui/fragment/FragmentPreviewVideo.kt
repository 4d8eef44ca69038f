/*
 * Plays one video page inside the preview pager, showing a cover image and a play button until
 * playback renders its first frame. The media item comes from the arguments set by newInstance. A
 * tap on the play button, or a match with the url popped from the hosting activity, runs
 * startPlayback, which releases every pooled player before creating a new one. The activity's
 * refresh calls, and this fragment's pause and view destruction, stop or release playback. A long
 * press on any of the three views offers a download, but only for http urls.
 */
package com.alleno.txutils.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.media2.ExoPlayerPool
import com.alleno.txutils.R
import com.alleno.txutils.ktx.loadImage
import com.alleno.txutils.ui.activity.PreviewImageVideoActivity
import com.alleno.txutils.ui.model.PreviewMediaData
import com.alleno.txutils.util.FileDownloader
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

class FragmentPreviewVideo : Fragment() {
    /**
     * Set only by startPlayback and cleared when the view is destroyed; null means nothing has
     * started on this page.
     */
    private var player: ExoPlayer? = null
    private lateinit var playerView: PlayerView
    private lateinit var ivPlay: View
    private lateinit var ivVideoCover: ImageView
    private var videoData: PreviewMediaData? = null

    companion object {
        /**
         * create a new instance of this class
         * @param url 链接
         */
        fun newInstance(url: PreviewMediaData): FragmentPreviewVideo {
            val fragment = FragmentPreviewVideo()
            val args = Bundle()
            args.putSerializable("video_url", url)
            fragment.arguments = args
            return fragment
        }
    }

    private fun updateVisibility() {
        // 加载fragment时加载封面，不创建视频播放器
        if (videoData?.url.isNullOrEmpty()) {
            ivVideoCover.visibility = View.GONE
        } else {
            // 显示封面
            ivVideoCover.visibility = View.VISIBLE
            ivVideoCover.loadImage(videoData?.videoCoverUrl)
        }
        ivPlay.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_video, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        // Nulled so that a later onPause finds nothing to pause.
        player = null
    }

    override fun onPause() {
        super.onPause()
        // Pauses but keeps the player prepared; nothing in this fragment resumes it automatically.
        player?.playWhenReady = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! calls throw if the layout lacks any of these ids.
        playerView = view.findViewById<PlayerView>(R.id.pv)!!
        ivPlay = view.findViewById<View>(R.id.iv_play)!!
        ivVideoCover = view.findViewById<ImageView>(R.id.iv_video_cover)!!
        videoData = arguments?.getSerializable("video_url") as? PreviewMediaData
        // 点击播放
        ivPlay.setOnClickListener { onPlayClick(it) }
        // 首次打开的视频自动播放
        val url = (activity as? PreviewImageVideoActivity)?.popUrl()
        if (TextUtils.equals(url, videoData?.url)) {
            startPlayback()
        }
        // 长按下载
        videoData?.let {
            playerView.setOnLongClickListener { view -> onPlayerLongClick(it, view) }
            ivVideoCover.setOnLongClickListener { view -> onCoverLongClick(it, view) }
            ivPlay.setOnLongClickListener { view -> onPlayButtonLongClick(it, view) }
        }
        // Runs after a possible startPlayback, so an auto-started page shows its cover and play
        // button again until the first frame renders and hides them.
        updateVisibility()
    }

    private fun showDownloadDialog(url: String) {
        // Only urls starting with "http" (which includes https) get a dialog; other urls are
        // ignored.
        if (!url.startsWith("http")) return
        val context = context ?: return
        MaterialDialog.Builder(context).itemsColorRes(R.color.black).items("下载视频")
            .itemsCallback { dialog, view, which, text ->
                downloadVideo(
                    url,
                    dialog,
                    view,
                    which,
                    text
                )
            }.show()
    }

    /**
     * 下载视频
     * @param url 文件链接
     */
    private fun downloadVideo(
        url: String,
        dialog: MaterialDialog?,
        view: View?,
        which: Int,
        text: CharSequence?
    ) {
        when (which) {
            // The dialog has one item, so index 0 is the only choice, and it starts the download.
            0 -> FileDownloader.downloadFile(url)
        }
    }

    private fun startPlayback() {
        ivPlay.visibility = View.GONE
        // Releasing all pooled players first stops any other page still playing before this page
        // gets a new player.
        ExoPlayerPool.releaseAll()
        player = ExoPlayerPool.createPlayer(requireContext())
        videoData?.let {
            player?.setMediaItem(MediaItem.fromUri(it.url))
            player?.prepare()
            player?.playWhenReady = true
            // 视频渲染后隐藏封面
            player?.addListener(object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    super.onRenderedFirstFrame()
                    ivPlay.visibility = View.GONE
                    ivVideoCover.visibility = View.GONE
                }
            })
        }
        // Attached even when videoData is null, in which case the player has no media item.
        playerView.player = player
    }

    private fun onPlayClick(view: View) {
        startPlayback()
    }

    private fun onPlayerLongClick(
        videoData: PreviewMediaData,
        view: View
    ): Boolean {
        showDownloadDialog(videoData.url)
        // Returning false reports the long press as not consumed; the cover and play button
        // handlers below do the same.
        return false
    }

    private fun onCoverLongClick(
        videoData: PreviewMediaData,
        view: View
    ): Boolean {
        showDownloadDialog(videoData.url)
        return false
    }

    private fun onPlayButtonLongClick(
        videoData: PreviewMediaData,
        view: View
    ): Boolean {
        showDownloadDialog(videoData.url)
        return false
    }

    fun refresh() {
        // Pages whose view is gone, or not yet created, are skipped.
        if (view == null) return
        // 先释放全局player
        ExoPlayerPool.releaseAll()
        // Puts the cover and play button back, so the page shows its idle state again after its
        // playback was released.
        updateVisibility()
    }
}
