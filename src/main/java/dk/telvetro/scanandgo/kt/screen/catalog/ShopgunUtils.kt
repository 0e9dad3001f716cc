/*
 * Builds and installs the SDK's global instance for the application, with develop mode taken from
 * a boolean resource and optional HTTP logging. If installation throws, the leaflet feature is
 * switched off in preferences instead of the app crashing.
 */
package dk.telvetro.scanandgo.kt.screen.catalog

import android.app.Application

import com.shopgun.android.sdk.ShopGun

import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ResourceProvider

import okhttp3.logging.HttpLoggingInterceptor

class ShopgunUtils {
    companion object {
        fun initShopgun(application: Application, shopgunLogLevel: HttpLoggingInterceptor.Level?) {
            val shopGunBuilder = ShopGun.Builder(application)
                .setDevelop(ResourceProvider.getConfigValueBoolean(R.bool.SHOPGUN_DEVELOP_MODE))
            // A null level means no logging interceptor is added.
            if (shopgunLogLevel != null) shopGunBuilder.addNetworkInterceptor(
                HttpLoggingInterceptor().setLevel(
                    shopgunLogLevel
                )
            )
            try {
                shopGunBuilder.setInstance()
            } catch (e: Throwable) {
                Preferences.leafletEnabled = false
            }
        }
    }
}
