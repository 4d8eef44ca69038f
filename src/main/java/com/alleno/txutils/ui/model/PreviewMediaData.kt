/*
 * One previewable media item: its kind, its URL and an optional video cover URL.
 */
package com.alleno.txutils.ui.model

import java.io.Serializable

data class PreviewMediaData(
    var type: Type,
    var url: String,
    var videoCoverUrl: String? = null
) : Serializable
