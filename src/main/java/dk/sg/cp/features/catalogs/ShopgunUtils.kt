/*
 * Builds and installs the ShopGun SDK instance in non-develop mode, adding an HTTP logging
 * interceptor when a log level is given.
 */
package dk.sg.cp.features.catalogs

import android.app.Application
import com.shopgun.android.sdk.ShopGun
import okhttp3.logging.HttpLoggingInterceptor

class ShopgunUtils {
    companion object {
        fun initShopgun(application: Application, logLevel: HttpLoggingInterceptor.Level?) {
            val builder = ShopGun.Builder(application)
                    .setDevelop(false)
            if (logLevel != null) {
                builder.addNetworkInterceptor(HttpLoggingInterceptor().apply {
                    // Any non-null logLevel turns on BODY logging; the given level itself is not
                    // used.
                    level = HttpLoggingInterceptor.Level.BODY
                })
            }
            builder.setInstance()
        }
    }
}
