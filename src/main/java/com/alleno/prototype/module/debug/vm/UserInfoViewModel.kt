/*
 * Exposes the signed-in user's name, employee id and avatar-or-icon as Compose state, filled once
 * from UserSession at construction, with setters to overwrite each.
 */
package com.alleno.prototype.module.debug.vm

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.account.UserHelper
import app.session.UserSession
import com.alleno.prototype.module.personal.model.User

class UserInfoViewModel : ViewModel() {
    private val name = mutableStateOf("")
    private val employeeId = mutableStateOf("")
    /**
     * Typed Any? because it holds whatever UserHelper.getAvatarOrIcon returns.
     */
    private val extra = mutableStateOf<Any?>("")
    /**
     * Reads the state's value, so a composable using name2 recomposes after setName.
     */
    val name2: String
        get() = name.value

    fun getEmployeeId(): String {
        return employeeId.value
    }

    fun getExtra(): Any? {
        return extra.value
    }

    fun setName(n: String) {
        name.value = n
    }

    fun setEmployeeId(id: String) {
        employeeId.value = id
    }

    fun setExtra(obj: Any?) {
        extra.value = obj
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the state fields
     * exist before these setters run.
     */
    init {
        val currentUser = UserSession.getUserAs(
            User::class.java
        )
        setName(currentUser.name)
        setEmployeeId(currentUser.employee_id)
        setExtra(UserHelper.getAvatarOrIcon(currentUser))
    }
}
