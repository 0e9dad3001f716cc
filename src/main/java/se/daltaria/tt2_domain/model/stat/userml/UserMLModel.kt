/*
 * Holds a serializable list of ML algorithms plus a type string, maps that string to a hardware
 * enum, and summarizes per-algorithm, per-orientation-mode counts of personal ML data.
 */
package se.daltaria.tt2_domain.model.stat.userml

import kotlinx.serialization.Serializable

@Serializable
data class UserMLModel(
    val mlAlgorithms: List<MlAlgorithm>,
    val type: String,
) {
    /**
     * valueOf is case-sensitive and throws IllegalArgumentException unless type is exactly IOS,
     * ANDROID or PS20.
     */
    val hardwareType: UserMLHardwareType
        get() = UserMLHardwareType.valueOf(type)

    val mLStatusOverview: String
        get() {
            val results: MutableMap<String, MutableMap<String, String>> = mutableMapOf()

            for (algorithm in mlAlgorithms) {
                val algorithmType = algorithm.type
                // A repeated algorithm type gets a fresh map here, so only its last occurrence
                // survives.
                results[algorithmType] = mutableMapOf()

                for (mode in algorithm.orientationModes) {
                    val orientationModeType = mode.type
                    val numberOfMeasurements = mode.personalMLData.size

                    results[algorithmType]?.put(
                        key = orientationModeType,
                        value = "$numberOfMeasurements"
                    )
                }
            }
            // Insertion-ordered maps print as e.g. {A={P=3}} for algorithm A whose mode P holds
            // three entries.
            return results.toString()
        }

    enum class UserMLHardwareType {
        IOS,
        ANDROID,
        PS20
    }
}
