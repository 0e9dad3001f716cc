/*
 * Maps a user profile between its database entity, the domain model and the VPS profile; entity
 * and domain both carry id, tags and speed factors, while the VPS form keeps only id and speed
 * factors.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.tt2.vps.pub.models.profile.VPSProfile
import se.daltaria.tt2.internal.core.database.model.profile.TT2ProfileEntity
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

internal fun TT2ProfileEntity.toExternal() =
    TT2UserProfile(profileId, tags, speedFactors)

internal fun TT2UserProfile.toEntity() =
    TT2ProfileEntity(profileId, tags, speedFactors)

internal fun TT2UserProfile.toVPSProfile() =
    VPSProfile(profileId, speedFactors)
