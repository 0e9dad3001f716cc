/*
 * Internal marker type extending NLModel, adding no members of its own.
 */
package se.daltaria.tt2.internal.mlmodel.nlmodel

import se.tt2.vps.pub.models.tensor.NLModel

interface TT2NLModel : NLModel
