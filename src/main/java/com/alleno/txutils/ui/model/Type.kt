/*
 * Kinds of previewable media; each item is either an image or a video.
 */
package com.alleno.txutils.ui.model

import java.io.Serializable

enum class Type : Serializable {
    IMAGE,
    VIDEO
}
