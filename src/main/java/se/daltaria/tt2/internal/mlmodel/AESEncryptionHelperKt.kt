/*
 * Declares a string constant that is visible only inside this module.
 */
package se.daltaria.tt2.internal.mlmodel

internal const val johnnyDrama = "<ML_MODEL_SECRET>"
