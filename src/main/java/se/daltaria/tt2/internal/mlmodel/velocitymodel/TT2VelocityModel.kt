/*
 * Internal marker type extending VelocityModel, adding no members of its own.
 */
package se.daltaria.tt2.internal.mlmodel.velocitymodel

import se.tt2.vps.pub.models.tensor.VelocityModel

interface TT2VelocityModel : VelocityModel{

}
