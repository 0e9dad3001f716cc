package se.daltaria.tt2.internal.mlmodel.mcmodel

import android.content.Context
import se.daltaria.tt2.internal.mlmodel.ModelFileLoader
import se.daltaria.tt2_domain.model.velocitymodel.MCVersion

/**
 * The stored mode classifier (MC) model.
 */
internal class MCModelLoader(context: Context) : ModelFileLoader<MCVersion>(context, "mc_model", MCVersion.serializer())
