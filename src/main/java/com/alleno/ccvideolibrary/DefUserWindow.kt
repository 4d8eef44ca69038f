/*
 * Shows a user's avatar and name in a frame that can stand in for a missing video. Each of the
 * three constructors inflates the same layout into this frame and binds the two child views.
 * setUserId then makes the frame visible and fills both views asynchronously from the result of a
 * profile sync.
 */
package com.alleno.ccvideolibrary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alleno.ccvideolibrary.tuiroom.network.model.CCUserInfo
import com.alleno.txutils.ktx.loadImage
import app.user.UserProfileSync

class DefUserWindow : FrameLayout {
    private lateinit var avatarView: ImageView
    private lateinit var nameView: TextView

    constructor(context: Context) : super(context) {
        val view = inflate(getContext(), R.layout.layout_def_user_window, this)
        // The !! throws at construction if the inflated layout lacks tv_name or iv_header.
        nameView = view.findViewById<TextView>(R.id.tv_name)!!
        avatarView = view.findViewById<ImageView>(R.id.iv_header)!!
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = inflate(getContext(), R.layout.layout_def_user_window, this)
        nameView = view.findViewById<TextView>(R.id.tv_name)!!
        avatarView = view.findViewById<ImageView>(R.id.iv_header)!!
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view = inflate(getContext(), R.layout.layout_def_user_window, this)
        nameView = view.findViewById<TextView>(R.id.tv_name)!!
        avatarView = view.findViewById<ImageView>(R.id.iv_header)!!
    }

    fun setUserId(userId: String) {
        // The frame becomes visible before the sync returns, so until the callback runs it shows
        // whatever the views already hold.
        visibility = View.VISIBLE
        val arrayList = ArrayList<String>()
        arrayList.add(userId)
        // The single id is wrapped in a list for the sync call, and only the first returned entry
        // is used. A null or empty result leaves the avatar and name unchanged.
        UserProfileSync.syncSelfInfo(arrayList, UserProfileSync.SyncCallback { p0 ->
            val userInfo: CCUserInfo? = p0?.firstOrNull()
            if (userInfo != null) {
                avatarView.loadImage(userInfo.avatar)
                nameView.text = userInfo.name
            }
        })

    }
}
