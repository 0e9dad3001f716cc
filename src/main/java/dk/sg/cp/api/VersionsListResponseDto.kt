/*
 * Groups the canary and production entries of a versions list.
 */
package dk.sg.cp.api

data class VersionsListResponseDto(val canary: VersionsListItemDto,
                                  val production: VersionsListItemDto)
