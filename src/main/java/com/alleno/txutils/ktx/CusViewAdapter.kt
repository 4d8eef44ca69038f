/*
 * A list adapter with layout id 0 that binds each row through the onConvert lambda, which must be
 * assigned before binding.
 */
package com.alleno.txutils.ktx

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

open class CusViewAdapter protected constructor() : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    lateinit var onConvert: (BaseViewHolder, Any?) -> Unit
    override fun convert(holder: BaseViewHolder, item: Any?) {
        onConvert.invoke(holder, item)
    }
}
