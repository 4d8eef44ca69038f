/*
 * Builds a new PictureSelectorStyle on each call. The album window and title bar keep freshly
 * constructed default styles. The main select text and the bottom preview select text are set to
 * white. All four sub-styles are attached to the returned style.
 */
package app.media2

import android.graphics.Color

import com.blankj.utilcode.util.ColorUtils
import com.alleno.txutils.R
import com.luck.picture.lib.style.AlbumWindowStyle
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle

object PictureSelectorStyleProvider {

    fun createStyle(): PictureSelectorStyle {
        ColorUtils.getColor(R.color.tx_colorPrimary)

        val selectorStyle = PictureSelectorStyle()

        val albumWindowStyle = AlbumWindowStyle()

        val titleBarStyle = TitleBarStyle()

        val selectMainStyle = SelectMainStyle()
        // Both properties are set to white, so these two text states share one color.
        selectMainStyle.selectTextColor = Color.WHITE
        selectMainStyle.selectNormalTextColor = Color.WHITE

        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.bottomPreviewSelectTextColor = Color.WHITE

        selectorStyle.setAlbumWindowStyle(albumWindowStyle)
        selectorStyle.setTitleBarStyle(titleBarStyle)
        selectorStyle.setSelectMainStyle(selectMainStyle)
        selectorStyle.setBottomBarStyle(bottomNavBarStyle)

        return selectorStyle
    }
}
