/*
 * Loads ML models by running runInitMlModels through retry with times = 2.
 */
package se.daltaria.tt2.pub

import se.daltaria.tt2.internal.core.common.utils.retry

internal suspend fun TT2.initializeMlModels() = retry(
    times = 2,
    retryMessage = "FetchingMLModels"
) { runInitMlModels() }
