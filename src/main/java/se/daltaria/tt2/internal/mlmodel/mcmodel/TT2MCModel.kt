package se.daltaria.tt2.internal.mlmodel.mcmodel

import se.tt2.vps.pub.models.tensor.ModeClassifierModel

/**
 * Declares the module's own mode-classifier type, which adds no members to ModeClassifierModel.
 */
internal interface TT2MCModel: ModeClassifierModel
