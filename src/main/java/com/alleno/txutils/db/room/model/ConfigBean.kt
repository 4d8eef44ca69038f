/*
 * Room entity row keyed by id, with nullable name and value and an extra column that starts as
 * "extra".
 */
package com.alleno.txutils.db.room.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * 标识为Room的实体类
 */
@Entity
data class ConfigBean(
    /**
     * 定义主键，必须使用
     */
    @PrimaryKey var id: String
) {
    var name: String? = null

    var value: String? = null

    var extra: String? = "extra"

    /**
     * Ignored by Room, which builds rows through the id-only constructor and then sets the other
     * fields.
     */
    @Ignore
    constructor(id: String, name: String, value: String) : this(id) {
        this.name = name
        this.value = value
    }
}
