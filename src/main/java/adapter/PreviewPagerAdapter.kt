/*
 * Gives ViewPager2 one fragment per preview item, in list order. It lets FragmentStateAdapter
 * create and restore the pages from the activity.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alleno.txutils.ui.fragment.FragmentPreviewImage
import com.alleno.txutils.ui.fragment.FragmentPreviewVideo
import com.alleno.txutils.ui.model.PreviewMediaData
import com.alleno.txutils.ui.model.Type

/** The previewer's pages: one image or video fragment per item, in list order. */
class PreviewPagerAdapter(activity: FragmentActivity, private val list: List<PreviewMediaData>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment {
        val item = list[position]
        // A video page gets the whole item. An image page is built from the URL alone.
        return if (item.type == Type.VIDEO) FragmentPreviewVideo.newInstance(item)
        else FragmentPreviewImage.newInstance(item.url)
    }
}
