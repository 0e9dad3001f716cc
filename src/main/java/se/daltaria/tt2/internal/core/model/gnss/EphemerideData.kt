/*
 * Holds a batch of satellite ephemeris data for kotlinx.serialization in column form, where every
 * property except dateCreated and timestamp is a list holding one parameter across entries.
 */
package se.daltaria.tt2.internal.core.model.gnss

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps snake_case JSON keys such as "sqrt_a" or "gps_week" to these properties, and
 * unannotated ones use their own names. Lists with nullable elements, such as iode, the week
 * numbers and the group delays, accept JSON null per entry. Nothing checks that the lists have
 * equal lengths.
 */
@Serializable
data class EphemerideData(
    val dateCreated: String,
    val timestamp: Long,
    val type: List<String>,
    val svid: List<String>,
    val toe: List<Double>,
    val iode: List<Double?>,
    @SerialName("sqrt_a")
    val sqrtA: List<Double>,
    val eccentricity: List<Double>,
    val m0: List<Double>,
    val omega: List<Double>,
    val omega0: List<Double>,
    @SerialName("omega_dot")
    val omegaDot: List<Double>,
    val i0: List<Double>,
    val idot: List<Double>,
    @SerialName("delta_n")
    val deltaN: List<Double>,
    val cuc: List<Double>,
    val cus: List<Double>,
    val crc: List<Double>,
    val crs: List<Double>,
    val cic: List<Double>,
    val cis: List<Double>,
    @SerialName("a_f0")
    val af0: List<Double>,
    @SerialName("a_f1")
    val af1: List<Double>,
    @SerialName("a_f2")
    val af2: List<Double>,
    @SerialName("gps_week")
    val gpsWeek: List<Double?>,
    @SerialName("gal_week")
    val galWeek: List<Double?>,
    @SerialName("bdt_week")
    val bdtWeek: List<Double?>,
    val tgd: List<Double?>,
    val tgd1: List<Double?>,
    val tgd2: List<Double?>,
    @SerialName("bgd_e1e5a")
    val bgdE1e5a: List<Double?>,
    @SerialName("bgd_e1e5b")
    val bgdE1e5b: List<Double?>,
    @SerialName("iono_params")
    val ionoParams: List<List<Double>>,
    val time: List<String>
)
