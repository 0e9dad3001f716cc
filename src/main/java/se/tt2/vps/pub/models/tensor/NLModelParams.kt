/*
 * Holds the settings for an NLModel.
 */
package se.tt2.vps.pub.models.tensor

/**
 * resolution is 3 unless another value is given.
 */
data class NLModelParams(val resolution: Float = 3f)
