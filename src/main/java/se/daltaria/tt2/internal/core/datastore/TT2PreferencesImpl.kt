/*
 * Stores the device id and last login time in a private SharedPreferences file, which
 * getPreference reopens on every read or write. Both setters call commit(), so the value is
 * written before the call returns. Both getters return null when nothing has been stored.
 */
package se.daltaria.tt2.internal.core.datastore

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

public class TT2PreferencesImpl @Inject constructor(
    private val context: Context
) : TT2Preferences {

    override val TT2DeviceId: String?
        @SuppressLint("ApplySharedPref")
        get()  = getPreference(context)?.getString(DEVICE_ID_KEY, null)

    @SuppressLint("ApplySharedPref")
    override fun setTT2DeviceId(id: String){
        getPreference(context)?.edit()?.putString(DEVICE_ID_KEY, id)?.commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun setLastLogin(timestamp: Long) {
        getPreference(context)?.edit()?.apply {
            putLong(DEVICE_LAST_LOGIN, timestamp)
            commit()
            apply()
        }
    }

    override val lastLogin: Long?
        @SuppressLint("ApplySharedPref")
        get() = getPreference(context)?.getLong(DEVICE_LAST_LOGIN, -1)?.let {
            when(it){
                -1L -> null
                else -> it
            }
        }

    companion object {

        private const val PREFERENCE_FILE = "TT2_PREFERENCES"
        private const val DEVICE_ID_KEY = "TT2_DEVICE_ID"
        private const val DEVICE_LAST_LOGIN = "TT2_DEVICE_LAST_LOGIN"

        private fun getPreference(context: Context) : SharedPreferences? {
            return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
        }
    }
}
