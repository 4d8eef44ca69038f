/*
 * Opens the dialer prefilled with the number through an ACTION_VIEW intent on an encoded tel: URI.
 * An empty number does nothing.
 */
package com.alleno.txutils.util

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils

object PhoneDialer {

    fun dial(phoneNumber: String) {
        if (TextUtils.isEmpty(phoneNumber)) return

        val intent = Intent().apply {
            data = Uri.parse("tel:" + Uri.encode(phoneNumber))
            action = Intent.ACTION_VIEW
        }

        ActivityUtils.startActivity(intent)
    }

}
