/*
 * Exposes ML model setup and returns the Boolean result of internal.initMlModels.
 */
package se.daltaria.tt2.pub

public suspend fun TT2.runInitMlModels(): Boolean {
    return internal.initMlModels()
}
