package dk.sg.cp.api

/**
 * Play a Game response data
 */
data class GameResult(var title: String? = "", var challengePrizeId: Long? = 0)
