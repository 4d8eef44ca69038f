/*
 * Pairs a uni-app ID and an optional redirect path with its IUniMP instance.
 */
package com.alleno.prototype.module.hybrid.model

import io.dcloud.feature.sdk.Interface.IUniMP

data class UniAppInfo(var uniAppId: String, var redirectPath: String?, var iUniMP: IUniMP)
