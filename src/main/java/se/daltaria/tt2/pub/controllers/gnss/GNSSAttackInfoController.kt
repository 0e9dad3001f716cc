/*
 * Delivers lists of GNSS attacks to a listener given through setListener, which also accepts null.
 */
package se.daltaria.tt2.pub.controllers.gnss

import se.daltaria.tt2.pub.model.gnss.GNSSAttack

interface GNSSAttackInfoController {
    interface Listener {
        fun onGNSSAttackInfo(info: List<GNSSAttack>)
    }

    fun setListener(listener: Listener?)

    fun onDestroy()
}
