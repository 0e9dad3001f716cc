package dk.sg.cp.helpers.tt2

import android.app.Service
import android.content.Intent
import android.os.IBinder
import dk.sg.cp.features.common.initTT2Service
import dk.sg.cp.features.common.onDestroyTT2
import features.tt2.TT2Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Started while the main screen is shown: brings the in-store positioning SDK up in the
 * background, and checks out of the store and shuts the SDK down when the app's task goes away.
 */
class TT2MonitorService : Service() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!TT2Service.isTT2InitializationCompleted()) {
            scope.launch { initTT2Service() }
        }
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun onDestroy() {
        scope.cancel()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.IO) { onDestroyTT2() }
        super.onDestroy()
    }
}
