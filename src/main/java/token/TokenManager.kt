package token

import api.AccountApi
import app.session.UserSession
import com.alleno.txutils.ServiceFactory
import com.alleno.txutils.TxSdk
import com.alleno.txutils.network.callback.ResponseCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.NewTokenResult

/**
 * Renews the session's access token with its refresh token (PUT session) and stores the new
 * pair; the callback gets the new tokens, or null when the renewal failed.
 */
object TokenManager {

    fun refreshToken(callback: (NewTokenResult?) -> Unit) {
        val context = TxSdk.getInstance().context
        val session = UserSession.getInstance()
        ServiceFactory.getService(AccountApi::class.java)
            .refreshToken(session.getRefreshToken(context))
            .enqueue(object : ResponseCallback<HttpResultNew<NewTokenResult>>() {
                override fun onSuccess(result: HttpResultNew<NewTokenResult>) {
                    val token = result.data
                    if (token != null) {
                        session.setAccessToken(context, token.access_token)
                        session.setRefreshToken(context, token.refresh_token)
                        session.saveTokenExpiry(context, token.expires_in)
                    }
                    callback(token)
                }

                override fun onError(e: TxException) {
                    callback(null)
                }
            })
    }
}
