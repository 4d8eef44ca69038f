/*
 * Shows a full-screen, swipeable preview of the media items passed to start, in a ViewPager2 whose
 * pages come from PreviewPagerAdapter. initData pushes the opening item's url onto a stack, and a
 * video fragment that later gets a matching url from popUrl starts playing by itself. Each page
 * selection resets every loaded video page through refresh, and destroying the screen releases all
 * pooled players.
 */
package com.alleno.txutils.ui.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alleno.txutils.activity.BaseActivity
import com.alleno.txutils.databinding.ActivityPreviewImageVideoBinding
import com.alleno.txutils.ui.fragment.FragmentPreviewVideo
import com.alleno.txutils.ui.model.PreviewMediaData
import adapter.PreviewPagerAdapter
import app.media2.ExoPlayerPool
import java.util.Stack

class PreviewImageVideoActivity : BaseActivity() {
    lateinit var binding: ActivityPreviewImageVideoBinding

    companion object {
        /**
         * position must be a valid index of url, because initData reads list[pos] without a range
         * check; both travel as intent extras under the keys initData reads back.
         */
        fun start(url: ArrayList<PreviewMediaData>, position: Int) {
            val bundle = Bundle()
            bundle.putSerializable("VIDEO_URLS", url)
            bundle.putInt("VIDEO_URLS_POS", position)
            ActivityUtils.startActivity(bundle, PreviewImageVideoActivity::class.java)
        }
    }

    override fun getViewByBinding(): ViewBinding {
        binding = ActivityPreviewImageVideoBinding.inflate(layoutInflater)
        return binding
    }

    // url历史记录
    private val urls = Stack<String>()
    override fun initData() {
        super.initData()
        val list = intent.getSerializableExtra("VIDEO_URLS") as? ArrayList<PreviewMediaData>
        val pos = intent.getIntExtra("VIDEO_URLS_POS", 0)
        if (!list.isNullOrEmpty()) {
            // Only the opening item's url is ever pushed, so at most one page per launch can start
            // playing by itself.
            urls.add(list[pos].url)
            val adapter = PreviewPagerAdapter(this, list)
            binding.vpVideo.adapter = adapter
            binding.vpVideo.setCurrentItem(pos, false)
            refreshVideoPages(pos, list)
        }
        // Registered even when the list is missing or empty; refreshVideoPages then does nothing.
        binding.vpVideo.registerOnPageChangeCallback(pageChangeCallback(pos, list))
    }

    private fun pageChangeCallback(pos: Int, list: java.util.ArrayList<PreviewMediaData>?) =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // pos is the opening position captured at registration, not the selected one;
                // refreshVideoPages ignores it and walks every index anyway.
                refreshVideoPages(pos, list)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        ExoPlayerPool.releaseAll()
    }

    // fragment加载完才会有值
    private fun findVideoFragment(position: Int): FragmentPreviewVideo? {
        // Relies on the pages being tagged "f" plus their position, as FragmentStateAdapter does
        // with default item ids; pages not yet created give null.
        val fragment = supportFragmentManager.findFragmentByTag("f$position")
        return fragment as? FragmentPreviewVideo
    }

    // 初始化或者页面销毁后再回来需要将视图重新置为可见
    private fun refreshVideoPages(pos: Int, list: java.util.ArrayList<PreviewMediaData>?) {
        if (!list.isNullOrEmpty()) {
            for (index in list.indices) {
                // Each refresh releases every pooled player, so a video playing on the page swiped
                // away stops.
                findVideoFragment(index)?.refresh()
            }
        }
    }

    override fun beforeOnCreate(savedInstanceState: Bundle?) {
        super.beforeOnCreate(savedInstanceState)
        ScreenUtils.setFullScreen(this)
    }

    /**
     * The first caller takes the pushed url; every later call gets null, because nothing else
     * pushes onto the stack.
     */
    fun popUrl(): String? {
        if (urls.isEmpty()) return null
        return urls.pop()
    }
}
