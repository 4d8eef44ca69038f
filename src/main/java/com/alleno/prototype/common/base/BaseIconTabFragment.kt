/*
 * Builds a page of icon-and-title tabs over a ViewPager for subclasses that supply the tab list.
 * initView fills the pager adapter and adds one custom tab view per item in the same order, so
 * tab, page and list indexes agree. A tab listener switches the page, restyles the chosen and left
 * tabs and reports the position to setOnTabClick.
 */
package com.alleno.prototype.common.base

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import com.alleno.prototype.R
import com.alleno.prototype.common.model.TabItemBean
import com.alleno.prototype.databinding.ActivityBaseIconTabBinding
import com.alleno.txutils.ktx.tintPrimaryDrawable
import com.google.android.material.tabs.TabLayout

/**
 * 带 icon tab 的页面父类
 */
abstract class BaseIconTabFragment : BaseFragment() {
    /**
     * Set only in createBinding; every other method that reads it needs that call first, or the
     * lateinit access throws.
     */
    private lateinit var binding: ActivityBaseIconTabBinding

    @ColorInt
    private val selectedColor = ColorUtils.getColor(R.color.colorPrimary)

    /**
     * Page shown and tab highlighted when initView runs.
     */
    @IntRange(from = 0)
    private var selectedPosition = 0

    private var tabItems = arrayListOf<TabItemBean>()

    /**
     * Called with the tab position on each selection and reselection, after the pager has
     * switched.
     */
    abstract fun setOnTabClick(position: Int)
    /**
     * Called once per initView; the list order sets both the tab order and the page order.
     */
    abstract fun createTabItems(): ArrayList<TabItemBean>

    /**
     * 获取tab在第几位
     */
    protected fun findTabIndex(@StringRes resId:Int): Int {
        // Compares each title with the resolved string and returns the first matching index, which
        // is also the tab index.
        tabItems.forEachIndexed { index, item ->
            if (TextUtils.equals(item.title, StringUtils.getString(resId))) {
                return index
            }
        }
        // Also returned before initView fills the list, since the list starts empty.
        return -1
    }

    /**
     * 隐藏红点
     */
    protected fun hideRedDot(@IntRange(from = 0) index: Int) {
        // An index with no tab does nothing; a custom view missing either dot view throws at the
        // !! calls.
        val tab = binding.tabs.getTabAt(index) ?: return
        tab.customView?.apply {
            val vRedDot = findViewById<View>(R.id.v_red_dot)!!
            val tvRedDotNum = findViewById<TextView>(R.id.tv_red_dot_num)!!
            vRedDot.visibility = View.GONE
            tvRedDotNum.visibility = View.GONE
        }
    }

    /**
     * 显示红点
     * @param index tab的第几位
     * @param number 红点上面的数字 - 数字为空只显示未读消息的小红点， 不为空显示具体数字
     */
    protected fun showRedDot(@IntRange(from = 0) index: Int, number: String?) {
        val tab = binding.tabs.getTabAt(index) ?: return
        tab.customView?.apply {
            val vRedDot = findViewById<View>(R.id.v_red_dot)!!
            val tvRedDotNum = findViewById<TextView>(R.id.tv_red_dot_num)!!
            // Null or empty shows only the plain dot; any other text, e.g. "3", hides the dot and
            // shows "3" instead, so the two never show together.
            if (!TextUtils.isEmpty(number)) {
                vRedDot.visibility = View.GONE
                tvRedDotNum.visibility = View.VISIBLE
                tvRedDotNum.text = number
            } else {
                tvRedDotNum.visibility = View.GONE
                vRedDot.visibility = View.VISIBLE
            }
        }
    }

    override fun createBinding(container: ViewGroup?): ViewBinding? {
        binding = ActivityBaseIconTabBinding.inflate(layoutInflater)
        return binding
    }

    override fun initView() {
        // Must come first, because the adapter, page limit and tab loop below all read this list.
        tabItems = createTabItems()

        binding.vpMain.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return tabItems.size
            }

            override fun getItem(position: Int): Fragment {
                return tabItems[position].fragment()
            }
        }
        // Keeps every page alive, so moving between tabs does not destroy page fragments.
        binding.vpMain.offscreenPageLimit = tabItems.size
        binding.vpMain.currentItem = selectedPosition
        tabItems.forEachIndexed { index, t ->
            val tab = binding.tabs.newTab()
            tab.setCustomView(R.layout.tab_item)
            tab.customView?.apply {
                val tvText = findViewById<TextView>(R.id.tv_text)!!
                val ivIcon = findViewById<ImageView>(R.id.iv_icon)!!
                tvText.text = t.title
                ivIcon.setImageResource(t.iconUnselectId)
                // Adding the first tab selects it before the listener below is attached, so the
                // starting highlight is applied here by hand.
                if (index == selectedPosition) {
                    tvText.setTextColor(selectedColor)
                    val icon = ResourceUtils.getDrawable(t.iconSelectId)
                    ivIcon.setImageDrawable(icon.tintPrimaryDrawable())
                }
            }
            binding.tabs.addTab(tab)
        }
        // A transparent ripple and indicator leave the text and icon colors as the only selection
        // cue.
        binding.tabs.setTabRippleColor(ColorStateList.valueOf(0))
        binding.tabs.setSelectedTabIndicatorColor(0)
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Repeats the selection work, so setOnTabClick also fires when the current tab is
            // tapped again.
            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabSelected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                binding.vpMain.currentItem = position
                setOnTabClick(position)

                tab.customView?.apply {
                    val tvText = findViewById<TextView>(R.id.tv_text)!!
                    val ivIcon = findViewById<ImageView>(R.id.iv_icon)!!
                    tvText.setTextColor(selectedColor)
                    val icon = ResourceUtils.getDrawable(tabItems[position].iconSelectId)
                    ivIcon.setImageDrawable(icon.tintPrimaryDrawable())
                }
            }

            // Restores gray text and the untinted unselected icon for the tab being left.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val position = tab.position
                tab.customView?.apply {
                    val tvText = findViewById<TextView>(R.id.tv_text)!!
                    val ivIcon = findViewById<ImageView>(R.id.iv_icon)!!
                    tvText.setTextColor(ColorUtils.getColor(R.color.gray))
                    ivIcon.setImageResource(tabItems[position].iconUnselectId)
                }
            }
        })
    }
}
