/*
 * Copies an internal GNSS ephemeris model into the same-named se.tt2.vps.pub model, passing every
 * field by name with no conversion. A field added to both classes is carried over only once it is
 * listed here, and the internal modifier limits this mapping to its module.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.tt2.vps.pub.models.gnss.EphemerideData

internal fun se.daltaria.tt2.internal.core.model.gnss.EphemerideData.toVPSEphemerideData() = EphemerideData(
    dateCreated = dateCreated,
    timestamp = timestamp,
    type = type,
    svid = svid,
    toe = toe,
    iode = iode,
    sqrtA = sqrtA,
    eccentricity = eccentricity,
    m0 = m0,
    omega = omega,
    omega0 = omega0,
    omegaDot = omegaDot,
    i0 = i0,
    idot = idot,
    deltaN = deltaN,
    cuc = cuc,
    cus = cus,
    crc = crc,
    crs = crs,
    cic = cic,
    cis = cis,
    af0 = af0,
    af1 = af1,
    af2 = af2,
    gpsWeek = gpsWeek,
    galWeek = galWeek,
    bdtWeek = bdtWeek,
    tgd = tgd,
    tgd1 = tgd1,
    tgd2 = tgd2,
    bgdE1e5a = bgdE1e5a,
    bgdE1e5b = bgdE1e5b,
    ionoParams = ionoParams,
    time = time
)
