package se.daltaria.tt2.internal.mlmodel.nlmodel

import android.content.Context
import se.daltaria.tt2.internal.mlmodel.ModelFileLoader
import se.daltaria.tt2_domain.model.velocitymodel.NLVersion

/**
 * The stored NL model.
 */
internal class NLModelLoader(context: Context) : ModelFileLoader<NLVersion>(context, "nl_model", NLVersion.serializer())
