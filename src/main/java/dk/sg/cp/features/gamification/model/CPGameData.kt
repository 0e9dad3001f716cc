/*
 * Serializable description of one game challenge: its page URL, prizes and raw script arguments.
 */
package dk.sg.cp.features.gamification.model

import dk.sg.cp.api.CPGamePrize
import java.io.Serializable

data class CPGameData(

    var challengeId: Long,
    var url: String,
    var challengePrizes: List<CPGamePrize>,
    var prizesJSON: String,
    var genericBlob: String

) : Serializable
