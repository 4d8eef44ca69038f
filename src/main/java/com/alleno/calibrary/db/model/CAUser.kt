/*
 * Room entity caching one certificate user, keyed by userId, with optional msspID and name.
 */
package com.alleno.calibrary.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *
 * @Description: 数字证书用户信息（缓存）
 *
 */

@Entity
data class CAUser(@PrimaryKey var userId: String) {
    var msspID: String? = null // 账户唯一标识
    var name: String? = null // 账户对应的用户信息
}
