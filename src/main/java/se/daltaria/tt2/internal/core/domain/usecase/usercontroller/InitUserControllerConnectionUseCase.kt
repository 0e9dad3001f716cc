package se.daltaria.tt2.internal.core.domain.usecase.usercontroller

import javax.inject.Inject

import se.daltaria.tt2.internal.controllers.usersettings.InternalUserSettingsController
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository

/**
 * UseCase used to init the DataServerConnection of the UserSettingsController from the ClientCore.
 *
 * @property clientRepository Repository of Client related data.
 * @property userSettingsController UserSettingsController.
 */
internal class InitUserControllerConnectionUseCase @Inject constructor(
    private val clientRepository: ClientRepository,
    private val userSettingsController: InternalUserSettingsController
) {

    /**
     * Reads the client once so the id and the data server connection passed on both come from the
     * same client instance, even if the repository's client is replaced meanwhile.
     */
    operator fun invoke() {
        val client = clientRepository.client
        userSettingsController.initConnection(
            clientId = client.id,
            dataServerConnection = client.dataServerConnection
        )
    }
}
