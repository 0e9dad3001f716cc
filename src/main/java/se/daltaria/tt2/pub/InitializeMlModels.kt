package se.daltaria.tt2.pub

import se.daltaria.tt2.internal.core.common.utils.retry

/**
 * Loads the ML models through retry with two retries, so a transient fetch failure does not fail
 * the caller at once.
 */
internal suspend fun TT2.initializeMlModels() = retry(
    numberOfRetries = 2,
    operation = "FetchingMLModels"
) { loadMlModels(tt2 = this) }
