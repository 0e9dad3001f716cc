/*
 * Gathers stored trigger events and caller-supplied ones, hands their union to a detector, and
 * reacts when the detector reports entered triggers. Changes to the event lists, floor id, view
 * history and override flag are posted to one HandlerThread, so they run one at a time in posting
 * order. When the performance settings disable the controller, no handler exists and those posts
 * are dropped. Positions arrive through EventBus and reach the detector only when trusted or
 * overridden. With auto-show on, one chosen event is shown as a dialog on the main thread,
 * counted, and removed once its views reach the limit.
 */
package se.daltaria.tt2.internal.controllers.triggerevents

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.daltaria.tt2.internal.controllers.triggerevents.business.TriggerEventDetector
import se.daltaria.tt2.internal.controllers.triggerevents.business.TriggerEventDetectorImpl
import se.daltaria.tt2.internal.core.common.events.analytics.InternalTriggerEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetCoordinateConverterUseCase
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventToDisplayUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventsToDisplayUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.FetchTriggerEventsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.GetTriggerEventsUseCase
import se.daltaria.tt2.pub.controllers.triggerevent.TriggerEventController
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.triggerevents.model.toMessageShownEvent
import se.daltaria.tt2_domain.util.TT2MessageDialog

/**
 * Sets each event's tags and returns the same instances, so the caller's events are changed too.
 */
private fun List<TriggerEvent>.setSource(source: TriggerEvent.DefaultTags.Source) = map {
    // Adding a pair with + overwrites any existing source tag, so an event that already came from
    // another source is retagged as the given one.
    it.tags = (it.tags + (TriggerEvent.defaultTags.source to source.name)).toMutableMap()
    it
}

/**
 * Also acts as the detector's Listener, so the detector created below reports entered triggers
 * back through onNewEvents.
 */
internal class TriggerEventControllerImpl(
    private val context: Context,
    private val appExecutors: AppExecutors,
    private val getTriggerEventsUseCase: GetTriggerEventsUseCase,
    private val fetchTriggerEventsUseCase: FetchTriggerEventsUseCase,
    private val getCoordinateConverterUseCase: GetCoordinateConverterUseCase,
    private val getActiveZonesUseCase: GetActiveZonesUseCase,
    private val getActiveFloorUseCase: GetActiveFloorUseCase,
    private val decideWhichTriggerEventsToDisplayUseCase: DecideWhichTriggerEventsToDisplayUseCase,
    private val decideWhichTriggerEventToDisplayUseCase: DecideWhichTriggerEventToDisplayUseCase,
    getPerformanceSettingsUseCase: GetPerformanceSettingsUseCase
) : InternalTriggerEventController,
    TriggerEventDetector.Listener {

    // Static meta data
    companion object {
        /**
         * Both values use the interface's simple name, so log lines and the listener id read
         * TriggerEventController rather than the name of this class.
         */
        val id: String = TriggerEventController::class.java.simpleName
        val TAG: String = "${TriggerEventController::class.java.simpleName}"
    }

    override val triggerListenerId: String = id

    // Thread
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Stays null when the controller is disabled, and is reset to null in onDestroy.
     */
    private var handlerThread: HandlerThread? = null
    /**
     * Every post below goes through ?. on this handler, so while it is null, reset, the add and
     * remove calls, floor changes and position updates are silently skipped.
     */
    private var threadHandler: Handler? = null

    // Trigger Event Controller states
    private var isAutoShow: Boolean = false
    /**
     * Needed to build dialogs in display; it is cleared in onDestroy so the activity is not kept.
     */
    private var activityContext: Context? = null
    /**
     * Null means no view limit, because checkTriggerEventLimit does nothing until this is set.
     */
    private var numberOfViewsPerMessage: Int? = null

    // Data
    private var currentFloorLevelId: Long? = null
    /**
     * Replaced from getTriggerEventsUseCase on every reset.
     */
    private var centralTriggerEvents: MutableList<TriggerEvent> = mutableListOf()
    /**
     * Filled only by callers, and emptied again on every reset.
     */
    private var externalTriggerEvents: MutableList<TriggerEvent> = mutableListOf()

    // Listeners
    private var triggerListener: TriggerEventController.Listener? = null

    // Helper classes
    private val triggerDetectors = listOf(
        TriggerEventDetectorImpl(
            this,
            getCoordinateConverterUseCase,
            getActiveZonesUseCase,
            getActiveFloorUseCase
        )
    )

    // State
    private var currentDialog: TT2MessageDialog? = null
    /**
     * Lets positions through to the detectors even when the position is not marked trusted.
     */
    private var isDeveloperOverride: Boolean = false
    /**
     * Counts displays per id tag; it is cleared on reset, so the limits start over whenever the
     * stored events are reloaded.
     */
    private val viewHistory: MutableMap<String, Int> = mutableMapOf()

    //**********************************************************************************************
    // region: Setup Trigger Listeners
    //**********************************************************************************************

    init {
        // Only an enabled controller subscribes to positions and gets a thread, and the handler is
        // created only here, so once onDestroy has run the instance cannot be started again.
        if (getPerformanceSettingsUseCase().isTriggerEventControllerEnabled) {
            EventBus.getDefault().register(this)
            threadHandler = initThreadHandler()
        }
    }

    private fun initThreadHandler(): Handler {
        handlerThread = HandlerThread(
            "TT2 Trigger thread",
            Process.THREAD_PRIORITY_MORE_FAVORABLE
        ).apply { start() }

        // start() above has to run first, because the looper only exists once the thread is
        // running.
        return Handler(handlerThread!!.looper)
    }

    override fun onStoreInitialized() {
        reset()
    }

    /**
     * Each emission of the fetch flow causes a reset, which reloads the stored events. The success
     * log is written only when the flow finishes, and errors from the fetch or from collecting are
     * caught and logged instead of being thrown.
     */
    override fun fetchTriggerEvents() {
        scope.launch {
            runCatching {
                fetchTriggerEventsUseCase().collectLatest {
                    reset()
                }
            }.onSuccess {
                TT2Log.d("$TAG: Fetch Trigger events success, updating")
            }.onFailure {
                TT2Log.e("$TAG: Fetch Trigger events failed", it)
            }
        }
    }

    override fun reset() {
        // Reloads the stored events, drops every caller-added event and all view counts, and then
        // rebuilds the detectors, all as one step on the trigger thread.
        threadHandler?.post {
            centralTriggerEvents = getTriggerEventsUseCase().toMutableList()
            externalTriggerEvents = mutableListOf()
            viewHistory.clear()
            updateTriggerEvents()
        }
    }

    //**********************************************************************************************
    // region: Setup Trigger Listeners
    //**********************************************************************************************

    override fun enableAutoShow(
        isEnabled: Boolean,
        activityContext: Context,
        numberOfViewsPerMessage: Int?
    ) {
        // These are set directly rather than posted, and onNewEvents checks isAutoShow and
        // activityContext before it shows anything.
        this.isAutoShow = isEnabled
        this.activityContext = activityContext
        this.numberOfViewsPerMessage = numberOfViewsPerMessage
    }

    override fun setTriggerListener(listener: TriggerEventController.Listener?) {
        triggerListener = listener
    }

    override fun setTriggerEvents(triggerEvents: List<TriggerEvent>) {
        threadHandler?.post {
            // Replaces only the caller-added events; the stored events stay as they are.
            externalTriggerEvents =
                triggerEvents.setSource(TriggerEvent.DefaultTags.Source.EXTERNAL).toMutableList()
            updateTriggerEvents()
        }
    }

    override fun addTriggerEvents(triggerEvents: List<TriggerEvent>) {
        threadHandler?.post {
            // Appends without checking for duplicates. Adding an event again keeps both entries,
            // and the detector then keys them by the same id tag.
            externalTriggerEvents.addAll(
                triggerEvents.setSource(TriggerEvent.DefaultTags.Source.EXTERNAL)
            )
            updateTriggerEvents()
        }
    }

    override fun addTriggerEvent(triggerEvent: TriggerEvent) {
        addTriggerEvents(listOf(triggerEvent))
    }

    override fun removeTriggerEvent(triggerEvent: TriggerEvent) {
        threadHandler?.post {
            // Removal compares by equality and is tried on both lists, so the caller does not need
            // to know which list holds the event.
            centralTriggerEvents.remove(triggerEvent)
            externalTriggerEvents.remove(triggerEvent)
            updateTriggerEvents()
        }
    }

    override fun setActiveFloorLevelId(floorLevelId: Long) {
        threadHandler?.post {
            currentFloorLevelId = floorLevelId
            updateTriggerEvents()
        }
    }

    private fun updateTriggerEvents() {
        // Until a floor id has been set, nothing reaches the detectors, so events added earlier
        // only take effect on the first floor change. The id itself is not passed on, because the
        // detector reads the floor from GetActiveFloorUseCase.
        currentFloorLevelId?.let { floorId ->
            TT2Log.d(
                "$TAG Updating trigger events on floorId $floorId," +
                        " centralTriggers=${centralTriggerEvents.size}," +
                        " externalTriggers=${externalTriggerEvents.size}"
            )

            triggerDetectors.forEach {
                // Each call hands over a fresh combined list, and the detector rebuilds its
                // triggers from that list.
                it.updateTriggerEvents(
                    centralTriggerEvents + externalTriggerEvents
                )
            }
        }
    }
    //endregion

    //**********************************************************************************************
    // region: TriggerEventDetector.Listener
    //**********************************************************************************************

    override fun onNewEvents(triggerEvents: List<TriggerEvent>) {
        if (isAutoShow) {
            // At most one event is shown, however many were entered at once.
            determineShareOfVoice(triggerEvents)?.let { triggerEvent ->
                activityContext?.let { activityContext ->
                    appExecutors.mainThread().execute {
                        // The dialog is built on the main thread. The bookkeeping is then posted
                        // back to the trigger thread, so viewHistory and the lists are changed
                        // only there.
                        if (display(triggerEvent, activityContext)) {
                            threadHandler?.post {
                                incrementViewHistory(triggerEvent)
                                // The count is raised before the limit check so that the check
                                // sees the new value. With a limit of 2, the first display stores
                                // 1 and the event stays, and the second stores 2, so 2 >= 2
                                // removes it.
                                checkTriggerEventLimit(triggerEvent)
                            }
                        }
                    }
                }
            }
        }

        try {
            // The listener gets every entered event, not only the one that was shown, and it is
            // called without waiting for the dialog, which is only queued. Its exceptions are
            // logged so that they do not reach the detector.
            triggerListener?.onNewTriggerEvents(triggerEvents)
        } catch (ex: Exception) {
            TT2Log.w("$TAG onNewEvents:", ex)
        }
    }

    override fun determineShareOfVoice(triggerEvents: List<TriggerEvent>): TriggerEvent? {
        return decideWhichTriggerEventToDisplayUseCase(triggerEvents)
    }

    /**
     * Returns true only for a POP_UP event that has type, size and image URL metadata and a size
     * of BIG or SMALL.
     */
    private fun display(triggerEvent: TriggerEvent, context: Context): Boolean {
        var displayed = false

        // Each required metadata key returns false when absent, so an incomplete event is skipped
        // instead of throwing.
        val messageType = triggerEvent.metaData[TriggerEvent.defaultMetaData.type]
            ?: return displayed

        val messageSize = triggerEvent.metaData[TriggerEvent.defaultMetaData.size]
            ?: return displayed

        val imageUrl = triggerEvent.metaData[TriggerEvent.defaultMetaData.imageUrl]
            ?: return displayed

        // BIG is shown centered and SMALL at the top. Any other value, such as "MEDIUM", is logged
        // and the event is not shown.
        val displayType = if (messageSize == "BIG") {
            TT2MessageDialog.DisplayType.CENTER
        } else if (messageSize == "SMALL") {
            TT2MessageDialog.DisplayType.TOP
        } else {
            TT2Log.w("$TAG: onNewEvent: Unknown message size: $messageSize")
            null
        }

        if (displayType == null) {
            return displayed
        }

        when (messageType) {
            "POP_UP" -> {
                try {
                    // Closes the previous dialog so that only one is open at a time. A failure
                    // here is logged so that the new dialog still shows.
                    currentDialog?.cancel()
                } catch (ex: Exception) {
                    TT2Log.w("$TAG: onNewEvent: on current dialog cancel", ex)
                }

                currentDialog = TT2MessageDialog(context, displayType)
                    .image(imageUrl, 0)
                    .isCancelable(true)
                    .setVibrateOnShow(true)

                currentDialog?.show()
                // The shown-message event is posted only after show() is called, so it is sent for
                // pop-ups only.
                EventBus.getDefault().post(
                    InternalTriggerEvent(triggerEvent.toMessageShownEvent())
                )
                displayed = true
            }
            "POLL" -> {
                // Polls are known but not displayed
            }
            else -> {
                TT2Log.w("$TAG onTriggerEvent: Unknown message type: $messageType")
            }
        }

        return displayed
    }
    //endregion

    //**********************************************************************************************
    // region: View History
    //**********************************************************************************************

    /**
     * Increment the view history
     *
     * @param triggerEvent TriggerEvent to be displayed
     */
    private fun incrementViewHistory(triggerEvent: TriggerEvent) {
        // Events without an id tag are never counted. The first display of an id stores 1, and
        // each later display adds one.
        triggerEvent.getIdTag()?.let { id ->
            viewHistory[id]?.let { numberOfViews ->
                viewHistory[id] = numberOfViews + 1
            } ?: run {
                viewHistory[id] = 1
            }
        }
    }

    /**
     * Check the view history for the [triggerEvent] and remove it if needed
     *
     * @param triggerEvent TriggerEvent to be checked
     */
    private fun checkTriggerEventLimit(triggerEvent: TriggerEvent) {
        // Nothing is removed when no limit is set, when the event has no id tag or when it has no
        // recorded views.
        numberOfViewsPerMessage?.let { limit ->
            triggerEvent.getIdTag()?.let { id ->
                viewHistory[id]?.let { numberOfViews ->
                    if (numberOfViews >= limit) {
                        // Called on the trigger thread, this posts the removal as a later message
                        // on that thread, so the event may still fire in the meantime.
                        removeTriggerEvent(triggerEvent)
                    }
                }
            }
        }
    }
    //endregion

    //**********************************************************************************************
    // region: PositionKit EventBus
    //**********************************************************************************************

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onNewPositionEvent(event: PositionKitOutputEvent.OnNewPosition) {
        // EventBus calls this on a background thread, and the work is reposted so that positions
        // are handled in order with list and floor changes.
        threadHandler?.post {
            if (event.location.navBundle.trustedPosition || isDeveloperOverride) {
                // Positions that are not trusted are dropped unless the developer override is on.
                val currentPosition = event.location.navBundle.position
                triggerDetectors.forEach { it.updatePosition(currentPosition) }
            }
        }
    }
    //endregion

    //**********************************************************************************************
    // region: Lifecycle
    //**********************************************************************************************

    override fun setDeveloperOverride(developerOverride: Boolean) {
        // Posted so that the flag changes in order with positions that are already queued.
        threadHandler?.post {
            isDeveloperOverride = developerOverride
        }
    }

    /**
     * EventBus is unregistered first, so no new positions are posted while the thread is being
     * shut down.
     */
    override fun onDestroy() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                TT2Log.d("$TAG onDestroy: Unregister EventBus, $this")
                EventBus.getDefault().unregister(this)
            }
        } catch (ex: Exception) {
            TT2Log.e("$TAG onDestroy: EventBus, $this", ex)
        }

        cleanUpThreads()
        triggerListener = null
        currentFloorLevelId = null
        activityContext = null
        isDeveloperOverride = false
        isAutoShow = false
    }

    private fun cleanUpThreads() {
        try {
            // Passing null drops every pending post, including queued resets and removals.
            threadHandler?.removeCallbacksAndMessages(null)
        } catch (ex: Exception) {
            TT2Log.w("$TAG onDestroy: cleanupThreads:", ex)
        }

        // With the queue already cleared, quitSafely stops the looper once the message being
        // handled, if any, has finished.
        handlerThread?.quitSafely()

        try {
            handlerThread?.interrupt()
        } catch (ex: Exception) {
            TT2Log.w("$TAG onDestroy: cleanupThreads:", ex)
        }
        // Setting these to null makes every later post a no-op.
        handlerThread = null
        threadHandler = null
    }
    //endregion
}
