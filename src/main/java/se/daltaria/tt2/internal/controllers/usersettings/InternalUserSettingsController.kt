/*
 * Adds two internal hooks to UserSettings: binding a client's data-server connection, and
 * teardown.
 */
package se.daltaria.tt2.internal.controllers.usersettings

import se.daltaria.tt2_domain.model.central.TT2Client
import se.daltaria.tt2_domain.usersettings.UserSettings

internal interface InternalUserSettingsController : UserSettings {

    fun initConnection(clientId: Long, dataServerConnection: TT2Client.DataServerConnection?)

    fun onDestroy()
}
