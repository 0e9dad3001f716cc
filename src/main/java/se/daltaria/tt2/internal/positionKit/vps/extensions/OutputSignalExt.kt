/*
 * Turns signals from the VPS library's OutputSignal types into PositionKitOutputEvent values, with
 * one extension function per signal kind. The location and consistency-score conversions stamp
 * their events with the wall-clock time at the moment of conversion, unless the caller passes a
 * timestamp to the score conversion. The GNSS attack conversion copies the library's enums into
 * the app's enums by matching constant names, and falls back to an UNKNOWN constant when a name
 * has no match. The functions share no state and can be called in any order.
 */
package se.daltaria.tt2.internal.positionKit.vps.extensions

import kotlin.math.roundToInt

import se.tt2.vps.pub.models.signal.OutputSignal
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.pub.model.gnss.AttackFamily
import se.daltaria.tt2.pub.model.gnss.GNSSAttack
import se.daltaria.tt2.pub.model.gnss.GNSSBand
import se.daltaria.tt2.pub.model.gnss.PowerProfile
import se.daltaria.tt2_domain.model.generic.ConstellationType
import se.daltaria.tt2_domain.model.map.LocationBundle

/** Convert a [OutputSignal.LngLatLocation] into [PositionKitOutputEvent.OnNewLngLatLocation] */
internal fun OutputSignal.LngLatLocation.toPositionKitOutputEvent(): PositionKitOutputEvent {

    // The clock is read once and reused for all three bundles and every toLngLat call, so the ML,
    // GNSS and OS locations in one event carry the same time.
    val currentTime = System.currentTimeMillis()

    // The OS-provided bundle is passed by position after two named arguments, so it depends on
    // being the constructor's third parameter.
    return PositionKitOutputEvent.OnNewLngLatLocation(

        mlLocation = LocationBundle.LngLatScale(
            lngLat = mlLocation.toLngLat(currentTime),
            timestamp = currentTime,
        ),

        gnssLocation = LocationBundle.LngLatScale(
            lngLat = gnssLocation.toLngLat(currentTime),
            timestamp = currentTime,
        ),

        LocationBundle.LngLatScale(
            lngLat = osProvidedLocation.toLngLat(currentTime),
            timestamp = currentTime,
        ),
    )
}

/** Convert a [OutputSignal.ConsistencyScoreSignal] into [PositionKitOutputEvent.OnConsistencyScore] */
internal fun OutputSignal.ConsistencyScoreSignal.toPositionKitOutputEvent(timestamp: Long? = null): PositionKitOutputEvent =
    PositionKitOutputEvent.OnConsistencyScore(
        timestamp = timestamp ?: System.currentTimeMillis(),
        score = score.toIntPercentage(),
    )

/** Convert a floating point value, a percentage as 0.0 to 1.0, into [Int] percentage 0 - 1000 */
internal fun Float.toIntPercentage(): Int {
    // The value is scaled by 1000 and rounded to the nearest whole number, for example 0.8734f
    // gives 873.4, which becomes 873. Inputs outside 0.0 to 1.0 are not clamped, so 1.5f gives
    // 1500, and roundToInt throws IllegalArgumentException on NaN.
    return (this * 1000).roundToInt()
}

/** Convert a [OutputSignal.SpeedCalibration] into [PositionKitOutputEvent.OnSpeedCalibration] */
internal fun OutputSignal.SpeedCalibration.toPositionKitOutputEvent(): PositionKitOutputEvent.OnSpeedCalibration =
    when (this) {
        is OutputSignal.SpeedCalibration.Failure -> PositionKitOutputEvent.OnSpeedCalibration.Failure(
            this.profileId,
            this.message,
        )

        is OutputSignal.SpeedCalibration.Success -> PositionKitOutputEvent.OnSpeedCalibration.Success(
            profileId = this.profileId,
            speedFactor = this.speedFactor,
            mlModelName = this.mlModelName,
        )
    }

/** Convert [OutputSignal.UserInfo.GnssAttackInfo] into [PositionKitOutputEvent.OnGnssAttackInfo] */
internal fun OutputSignal.UserInfo.GnssAttackInfo.toPositionKitOutputEvent() =
    PositionKitOutputEvent.OnGnssAttackInfo(
        attacks = this.attacks.map { attack ->
            GNSSAttack(
                family = try {
                    // valueOf throws IllegalArgumentException when the library's constant name
                    // does not exist in AttackFamily, and that exception is caught here and mapped
                    // to UNKNOWN.
                    AttackFamily.valueOf(attack.family.name)
                } catch (ex: Exception) {
                    AttackFamily.UNKNOWN
                },
                title = attack.title,
                description = attack.description,
                affectedBands = attack.affectedBands.map { band ->
                    GNSSBand(
                        constellation = try {
                            // A constellation name with no matching ConstellationType maps to
                            // CONSTELLATION_UNKNOWN, and the later toSet drops bands that
                            // GNSSBand's equality counts as duplicates.
                            ConstellationType.valueOf(band.constellation.name)
                        } catch (ex: Exception) {
                            ConstellationType.CONSTELLATION_UNKNOWN
                        },
                        codeType = band.codeType,
                        frequencyHz = band.frequencyHz,
                        name = band.name,
                    )
                }.toSet(),
                powerProfile = try {
                    // An unmatched power profile name maps to PowerProfile.UNKNOWN, in the same
                    // way as the family and constellation above.
                    PowerProfile.valueOf(attack.powerProfile.name)
                } catch (ex: Exception) {
                    PowerProfile.UNKNOWN
                },
                notes = attack.notes,
            )
        },
    )
