/*
 * Loads the ML catalog from the repository through `retry`, storing it locally on success or
 * falling back to the stored copy when the fetch fails. The velocity, NL and MC model fetchers are
 * then each checked against that catalog. Each check may skip its model according to the catalog's
 * Android target entry. When a check throws, it falls back to the fetcher's `checkForLocal` unless
 * the params set `forceModelVersions`, in which case it reports false.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepository
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.mcmodel.FetchMCModelUseCase
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.nlmodel.FetchNLModelUseCase
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.FetchVelocityModelUseCase
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2_domain.model.velocitymodel.MLCatalog
import se.daltaria.tt2_domain.model.velocitymodel.TargetPlatform

internal class FetchMLModelsUseCase @Inject constructor(
    private val velocityModelRepository: VelocityModelRepository,
    private val fetchVelocityModelUseCase: FetchVelocityModelUseCase,
    private val fetchMCModelUseCase: FetchMCModelUseCase,
    private val fetchNLModelUseCase: FetchNLModelUseCase
) {
    private val TAG = "FetchMLModelsUseCase"

    /**
     * Returns true only when all three checks pass; every check runs, in this order, even if an
     * earlier one returned false, since results are combined only at the end.
     */
    suspend operator fun invoke(): Boolean {
        val catalog = try {
            retry(2, retryMessage = "Get ML catalog") {
                velocityModelRepository.getMlCatalog()
            }.also {
                // Runs only after a successful fetch; if storing the catalog throws, the catch
                // below also handles it and the stored copy is used instead.
                velocityModelRepository.updateLocalMlCatalog(it)
            }
        } catch (e: Exception) {
            val localCatalog = velocityModelRepository.getLocalMlCatalog()

            if(localCatalog != null) {
                TT2Log.w(TAG + " get ml catalog failed, using local catalog", e)
            }else {
                TT2Log.w(TAG + " get ml catalog failed, no local catalog", e)
            }

            // May be null when neither source has a catalog; each check then relies only on its
            // fetcher's `checkForLocal`.
            localCatalog
        }

        val resultML = checkML(catalog)
        val resultNL = checkNL(catalog)
        val resultMC = checkMC(catalog)

        TT2Log.d("$TAG: result = $resultML, $resultNL, $resultMC ")

        return resultML && resultNL && resultMC
    }

    //  HELPER METHODS
    private suspend fun checkML(catalog: MLCatalog?): Boolean {
        if(catalog == null) {
            return fetchVelocityModelUseCase.checkForLocal()
        }

        return try {
            val target = getTarget(catalog, velocityModelRepository.getVelocityModelParams())
            // Unlike `checkMC` and `checkNL`, a null target does not skip here: if target "X" is
            // missing from `catalog.targets`, the velocity model is still fetched while the NL and
            // MC checks return true.
            if(target != null && !target.useML) {
                TT2Log.d("$TAG.checkML: ML model not used for target: ${velocityModelRepository.getVelocityModelParams().target}")
                // Returning inside `try` leaves the function directly, so a skipped model counts
                // as success without touching the catch branch.
                return true
            }

            fetchVelocityModelUseCase(catalog).also {
                TT2Log.d("$TAG.checkML: Sucess = $it")
            }
        } catch (e: Exception) {
            // With forced model versions, a local model is not accepted as a substitute, so a
            // failed fetch makes the whole result false.
            if(velocityModelRepository.getVelocityModelParams().forceModelVersions) {
                TT2Log.w("$TAG.checkML: failed, force version ", e)
                false
            }else {
                TT2Log.w("$TAG.checkML: failed, checking for local", e)
                fetchVelocityModelUseCase.checkForLocal()
            }
        }
    }

    private suspend fun checkMC(catalog: MLCatalog?): Boolean {
        if(catalog == null) {
            return fetchMCModelUseCase.checkForLocal()
        }

        return try {
            val target = getTarget(catalog, velocityModelRepository.getVelocityModelParams())
            // A missing target entry or a disabled MC flag both count as success.
            if(target == null || !target.useMC) {
                TT2Log.d("$TAG.checkMC: MC model not used for target: ${velocityModelRepository.getVelocityModelParams().target}")
                return true
            }

            fetchMCModelUseCase(catalog = catalog).also {
                TT2Log.d("$TAG.checkMC: Sucess = $it")
            }
        } catch (e: Exception) {
            if(velocityModelRepository.getVelocityModelParams().forceModelVersions) {
                TT2Log.w("$TAG.checkMC: failed, force version ", e)
                false
            }else {
                TT2Log.w("$TAG.checkMC: failed, checking for local", e)
                fetchMCModelUseCase.checkForLocal()
            }
        }
    }

    private suspend fun checkNL(catalog: MLCatalog?): Boolean {
        if(catalog == null) {
            return fetchNLModelUseCase.checkForLocal()
        }

        return try {
            val target = getTarget(catalog, velocityModelRepository.getVelocityModelParams())

            // Same rule as `checkMC`: no Android target entry means the NL model is not required.
            if(target == null || !target.useNL) {
                TT2Log.d("$TAG.checkNL: NL model not used for target: ${velocityModelRepository.getVelocityModelParams().target}")
                return true
            }

            fetchNLModelUseCase(catalog).also {
                TT2Log.d("$TAG.checkNL: Sucess = $it")
            }
        } catch (e: Exception) {
            if(velocityModelRepository.getVelocityModelParams().forceModelVersions) {
                TT2Log.w("$TAG.checkNL: failed, force version ", e)
                false
            }else {
                TT2Log.w("$TAG.checkNL: failed, checking for local", e)
                fetchNLModelUseCase.checkForLocal()
            }
        }
    }

    private fun getTarget(catalog: MLCatalog, modelParams: TT2ModelParams) : TargetPlatform? {
        // Looks up the target's string form in `catalog.targets`; a missing key or a missing
        // `android` entry both give null.
        return catalog.targets[modelParams.target.toString()]?.android
    }
}
