/*
 * Bundles a float-array patch center, a two-dimensional float heatmap and a resolution.
 */
package se.tt2.vps.pub.models.sensor

data class NLModelOutput(val patchCenter: FloatArray, val heatmap: Array<FloatArray>, val resolution: Float)
