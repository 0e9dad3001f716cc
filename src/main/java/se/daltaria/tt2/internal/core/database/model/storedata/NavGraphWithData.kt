package se.daltaria.tt2.internal.core.database.model.storedata

/**
 * A navigation graph together with its [NavGraphVerticeEntities][NavGraphVerticeEntity]
 *
 * @property navGraph The [NavGraphEntity]
 * @property vertices The [NavGraphVerticeEntities][NavGraphVerticeEntity] of [navGraph]
 */
data class NavGraphWithData(
    val navGraph: NavGraphEntity,
    val vertices: List<NavGraphVerticeEntity>
)
