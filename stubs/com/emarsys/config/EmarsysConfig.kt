// Stand-in for the unserved Emarsys SDK (marketing automation): the set-up values.
package com.emarsys.config

import android.app.Application

data class EmarsysConfig(val application: Application, val applicationCode: String?, val merchantId: String?)
