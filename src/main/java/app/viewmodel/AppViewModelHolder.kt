/*
 * Holds one LoginStatusViewModel built by the AndroidViewModelFactory; getViewModel returns null
 * until initialize runs, and calling initialize again replaces the instance.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.alleno.prototype.LoginStatusViewModel

object AppViewModelHolder {
    private var viewModel: LoginStatusViewModel? = null

    fun  getViewModel(): LoginStatusViewModel? = viewModel

    fun initialize(application: Application) {
        // 创建ViewModel实例
        viewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(LoginStatusViewModel::class.java)
    }
}
