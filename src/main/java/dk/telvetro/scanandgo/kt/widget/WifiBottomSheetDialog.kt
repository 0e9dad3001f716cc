package dk.telvetro.scanandgo.kt.widget

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dk.telvetro.netmon.NetworkStatus
import dk.telvetro.netmon.NetworkType
import dk.telvetro.netmon.SignalLevel
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.util.underline
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ParametersProvider
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Suggests joining the store's Wi-Fi when the phone is offline or on a weak mobile signal.
 */
class WifiBottomSheetDialog : BottomSheetDialogFragment() {

    private var onClose: () -> Unit = {}

    fun setOnClose(callback: () -> Unit) {
        onClose = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetsDialogTheme)
        // Restored by the system, the sheet has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_wifi_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val positive = view.findViewById<TextView>(R.id.btnPositive)
        val negative = view.findViewById<TextView>(R.id.btnNegative)

        if (ParametersProvider.instance.underlineWifiBottomSheetCancelButton) {
            negative.underline()
        }
        negative.onClick { dismiss() }
        positive.onClick {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose.invoke()
    }

    companion object {
        private var lastKnownNetworkStatus: NetworkStatus? = null

        fun setLastKnownNetworkStatus(status: NetworkStatus) {
            lastKnownNetworkStatus = status
        }

        /** Shown when the store has a Wi-Fi and the phone is not on Wi-Fi with a usable mobile signal. */
        fun shouldShowWifiDialog(): Boolean {
            if (Preferences.devAlwaysShowWifi) return true
            if (ParametersProvider.instance.inStoreWifiSSID.isNullOrEmpty()) return false
            val status = lastKnownNetworkStatus ?: return false
            return when (status.type) {
                NetworkType.WIFI -> false
                NetworkType.NONE -> true
                NetworkType.MOBILE -> status.mobileSignalLevel == null ||
                        status.mobileSignalLevel == SignalLevel.Weak || status.mobileSignalLevel == SignalLevel.VeryWeak
            }
        }
    }
}
