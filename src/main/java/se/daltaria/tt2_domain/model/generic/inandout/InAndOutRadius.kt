/*
 * Radius-only form of the same enter/exit tracking. Every position is checked, with no repeat
 * filter or interval, and only batched callbacks are sent once all triggers have been compared
 * with activeInside.
 */
package se.daltaria.tt2_domain.model.generic.inandout

import kotlin.math.pow
import se.daltaria.tt2_domain.model.generic.CoordinateF

// Detects if interests are inside or outside radius of current position
class InAndOutRadius(
    val triggers: List<Trigger>,
    val listener: Listener?
) {
    /**
     * Trigger is a data class, so equal triggers share one entry here: if the list holds two equal
     * triggers, only one enter and one exit is reported.
     */
    private val activeInside = mutableListOf<Trigger>()

    fun onNewPosition(currentPosition: CoordinateF) {
        val entered = ArrayList<Trigger>()
        val exited = ArrayList<Trigger>()

        triggers.forEach {
            if (isWithinRadius(currentPosition, it)) {
                if (it !in activeInside) {
                    activeInside.add(it)
                    entered.add(it)
                }
            } else {
                if (it in activeInside) {
                    activeInside.remove(it)
                    exited.add(it)
                }
            }
        }

        if (entered.isNotEmpty()) {
            listener?.onEnter(entered, currentPosition)
        }
        if (exited.isNotEmpty()) {
            listener?.onExit(exited, currentPosition)
        }
    }

    /**
     * Squared distance is compared with squared radius, and the boundary counts as inside; each
     * square is narrowed to Float before the two are added.
     */
    private fun isWithinRadius(position: CoordinateF, trigger: Trigger): Boolean {
        return ((position.x - trigger.centerPoint.x).toDouble().pow(2.0).toFloat() +
                (position.y - trigger.centerPoint.y).toDouble().pow(2.0).toFloat()
                <= trigger.radius.pow(2.0))
    }

    /**
     * Does nothing: listener is a val and stays attached.
     */
    fun onDestroy() {}

    interface Listener {
        fun onEnter(triggers: List<Trigger>, position: CoordinateF) {}
        fun onExit(triggers: List<Trigger>, position: CoordinateF) {}
    }

    data class Trigger(
        val id: String? = null,
        val centerPoint: CoordinateF,
        val radius: Double
    )
}
