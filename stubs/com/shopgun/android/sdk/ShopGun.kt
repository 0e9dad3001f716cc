// Stand-in for the unserved ShopGun (catalog/leaflet) SDK: only the members the app and the
// scan-and-go SDK call. There is no catalog service here: requests complete with an error.
package com.shopgun.android.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.shopgun.android.sdk.network.ShopGunError
import com.shopgun.android.sdk.requests.LoaderRequest
import okhttp3.Interceptor

class ShopGun private constructor(val application: Application, val develop: Boolean, val networkInterceptors: List<Interceptor>) {

    /** Runs a request; with no catalog service reachable it completes with an error. */
    fun <T> add(request: LoaderRequest<T>) {
        Handler(Looper.getMainLooper()).post {
            request.listener.onRequestComplete(null, mutableListOf(ShopGunError("Catalog service not available")))
        }
    }

    class Builder(private val application: Application) {
        private var develop = false
        private val interceptors = mutableListOf<Interceptor>()

        fun setDevelop(develop: Boolean): Builder = apply { this.develop = develop }

        fun addNetworkInterceptor(interceptor: Interceptor): Builder = apply { interceptors.add(interceptor) }

        fun setInstance(): ShopGun = ShopGun(application, develop, interceptors.toList()).also { instance = it }
    }

    companion object {
        private var instance: ShopGun? = null

        @JvmStatic
        fun getInstance(): ShopGun = instance ?: throw IllegalStateException("ShopGun.Builder.setInstance() was not called")
    }
}
