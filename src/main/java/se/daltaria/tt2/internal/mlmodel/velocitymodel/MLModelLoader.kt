package se.daltaria.tt2.internal.mlmodel.velocitymodel

import android.content.Context
import se.daltaria.tt2.internal.mlmodel.ModelFileLoader
import se.daltaria.tt2_domain.model.velocitymodel.MLVersionV2

/**
 * The stored velocity model.
 */
internal class MLModelLoader(context: Context) : ModelFileLoader<MLVersionV2>(context, "velocity_model", MLVersionV2.serializer())
