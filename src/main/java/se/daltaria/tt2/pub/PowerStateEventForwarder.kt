/*
 * A function object that posts each power-state change to the default EventBus, wrapped as a
 * position-kit output event.
 */
package se.daltaria.tt2.pub

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver

internal object PowerStateEventForwarder : (PowerStateReceiver.PowerState) -> Unit {
    override fun invoke(state: PowerStateReceiver.PowerState) {
        EventBus.getDefault().post(PositionKitOutputEvent.OnPowerState(state))
    }

}
