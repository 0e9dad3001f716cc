package dk.sg.cp.presenters

import dk.sg.cp.App
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import okhttp3.ResponseBody
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@InjectViewState
class TokenRevocationPresenter : MvpPresenter<TokenRevocationPresenterView>(), KoinComponent {
    val idpApi: IDPAdminApi by inject()

    fun revokeToken(token: String) {
        idpApi.service().tokenRevocation(token).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                App.self.runOnUiThread { viewState.onTokenRevocationError(t) }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                App.self.runOnUiThread {
                    if (response.isSuccessful && body != null) viewState.onTokenRevocation(body)
                    else viewState.onTokenRevocationError(StringUtils.parseErrorBodyToException(response))
                }
            }
        })
    }
}
