package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/** WiFiAltitudeFusion settings */
internal object WiFiAltitudeFusionParamsKeys {

    // Wifi force GO criteria
    const val WIFI_ALTITUDE_FUSION_WIFI_FORCE_GO_CRITERIA = "android_wiFiAltitudeFusionParams_wifiForceGoCriteria"
}
