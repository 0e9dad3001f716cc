/*
 * Runs an ONNX Runtime model that takes a trajectory tensor plus a 2D map image of the current
 * floor level and returns a heatmap and a patch center. The session is built once in init, and a
 * failed build is only logged, leaving it null. A floor level handler must be set before onInput,
 * or no map exists and the result is null. Each call works synchronously: build input tensors,
 * run, copy outputs, then close all tensors. onDestroy closes the session.
 */
package se.daltaria.tt2.internal.mlmodel.nlmodel

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.sensor.NLModelOutput
import se.tt2.vps.pub.models.sensor.Tensor
import se.tt2.vps.pub.models.tensor.NLModelParams
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.debugTime

internal class ONNXNLModel(
    modelFilePath: String? = null,
    modelByteArray: ByteArray? = null,
    override val params: NLModelParams
) :
    TT2NLModel {

    companion object {
        private const val TAG = "TT2NLModel"
    }

    /**
     * Stays null until setFloorLevelHandler is called, so map2D and every calculate result are
     * null before then.
     */
    private var floorLevelHandler: FloorLevelHandler? = null

    private var environment: OrtEnvironment? = OrtEnvironment.getEnvironment()
    private var session: OrtSession? = null

    init {
        val opts = OrtSession.SessionOptions()
        // All graph optimizations are enabled here, while the velocity model uses default session
        // options.
        opts.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.ALL_OPT)
        TT2Log.d("$TAG: init model size = ${modelByteArray?.size}")
        try {
            // Prefer the model file; fall back to the byte array when no session could be made from it
            session = modelFilePath?.let { environment?.createSession(it, opts) }
                ?: modelByteArray?.let { environment?.createSession(it, opts) }
                ?: throw Exception("no input provided")
        } catch (e: Exception) {
            // The error is swallowed, so the object still exists with a null session and calculate
            // then returns null.
            TT2Log.w("$TAG: Could not init model: ${e.message}")

        }
    }

    /**
     * Recomputed on every read through the handler, so each access asks the floor level for a
     * fresh array at params.resolution.
     */
    override val map2D: Array<FloatArray>? get() = debugTime("$TAG getMap2D"){
        floorLevelHandler?.currentFloorLevel?.get2DArrayMap(params.resolution)
    }

    override fun setFloorLevelHandler(floorLevelHandler: FloorLevelHandler) {
        this.floorLevelHandler = floorLevelHandler
    }

    override fun onInput(data: Tensor): NLModelOutput? = calculate(data)

    override fun onExit() {

    }

    /**
     * Returns null when there is no map or no session, otherwise the model output for this single
     * input.
     */
    private fun calculate(input: Tensor): NLModelOutput? {
        TT2Log.d("$TAG Calculating NL")
        TT2Log.l("ON NL Calculate:")

        if (map2D == null) {
            TT2Log.w("$TAG: Map2D is null")
            return null
        }
        val trajectoryCoordinatesTensor = OnnxTensor.createTensor(environment, input.data)
        // Reads map2D a second time, which calls the handler again.
        val mapImgTensor = OnnxTensor.createTensor(environment, map2D)
        val inputs = mapOf("trajectory_coordinates" to trajectoryCoordinatesTensor, "map_img" to mapImgTensor)

        val output = debugTime("$TAG Calculate"){
            session?.run(inputs)?.let {
                // Outputs are taken by position, not name: index 0 must be the 2D heatmap and
                // index 1 the patch center, or the casts throw.
                val heatmap = it[0].value as Array<FloatArray>
                val patchCenter: FloatArray = it[1].value as FloatArray
                // The values are read into Kotlin arrays before the Result is closed.
                it.close()
                NLModelOutput(
                    patchCenter = patchCenter,
                    heatmap = heatmap,
                    resolution = params.resolution,
                )
            }
        }

        trajectoryCoordinatesTensor.close()
        mapImgTensor.close()

        return output
    }

    override fun onDestroy() {
        TT2Log.d("$TAG onDestroy:")
        try {
            session?.close()
            session = null
            environment = null
        } catch (e: Exception) {
            TT2Log.d("$TAG onDestroy: ${e.printStackTrace()}")
        }
    }
}
