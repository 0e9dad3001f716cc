/*
 * Runs an ONNX mode-classifier model over batches of sensor tensors and passes the results to a
 * registered handler. onInput trims each tensor to the feature-sequence length and buffers it
 * until batchComputeSize tensors have been collected. calculate then sends the whole batch through
 * one session run and pairs each output row with the timestamps of its input. onFlush and onExit
 * push any partial batch through the model. onDestroy releases the session, after which calculate
 * returns without doing anything.
 */
package se.daltaria.tt2.internal.mlmodel.mcmodel

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import se.tt2.vps.pub.models.sensor.ModeClassifierOutput
import se.tt2.vps.pub.models.sensor.Tensor
import se.tt2.vps.pub.models.tensor.ModeClassifierModel
import se.tt2.vps.pub.models.tensor.ModeClassifierModelParams
import se.daltaria.tt2.internal.core.common.utils.TT2Log

internal class ONNXMCModel constructor(
    modelFilePath: String? = null,
    modelByteArray: ByteArray? = null,
    override val params: ModeClassifierModelParams
) : TT2MCModel {

    private var handler: ModeClassifierModel.Handler? = null

    private var batchTensorInput = mutableListOf<Tensor>()

    private var environment: OrtEnvironment? = OrtEnvironment.getEnvironment()
    private var session: OrtSession? = null

    init {
        TT2Log.d("TT2MCModel init model size = ${modelByteArray?.size}")
        try {
            // A file path takes precedence over the byte array. When neither is given, or session
            // creation fails, the exception is logged and session stays null, so later batches are
            // dropped in calculate.
            session = modelFilePath?.let { environment?.createSession(it, OrtSession.SessionOptions()) }
                ?: modelByteArray?.let { environment?.createSession(it, OrtSession.SessionOptions()) }
                        ?: throw Exception("no input provided")
        } catch (e: Exception) {
            TT2Log.w("${TAG}: Could not init model: ${e.message}")
        }
    }

    override fun setHandler(handler: ModeClassifierModel.Handler) {
        this.handler = handler
    }

    override fun onInput(data: Tensor) {
        if (data.data.size != params.featureSequence.size) {
            // take keeps at most featureSequence.size values. With 6 features, an 8-value tensor
            // is cut to its first 6, and a shorter tensor keeps its own length.
            batchTensorInput.add(data.copy(data = data.data.take(params.featureSequence.size).toTypedArray()))
        } else {
            batchTensorInput.add(data)
        }
        // With batchComputeSize 32, the 32nd input triggers a run. The buffer is then replaced
        // rather than cleared, so the array handed to calculate stays unchanged.
        if (batchTensorInput.size >= params.batchComputeSize) {
            calculate(batchTensorInput.toTypedArray())
            batchTensorInput = mutableListOf()
        }
    }

    override fun onFlush() {
        if (batchTensorInput.isNotEmpty()) {
            calculate(batchTensorInput.toTypedArray())
            batchTensorInput = mutableListOf()
        }
    }

    override fun onExit() {
        if (batchTensorInput.isNotEmpty()) {
            calculate(batchTensorInput.toTypedArray())
            batchTensorInput = mutableListOf()
        }
    }

    private fun calculate(input: Array<Tensor>) {
        val session = this.session ?: return
        val onnxInput = input.map { it.data }.toTypedArray()
        val tensorList = listOf(OnnxTensor.createTensor(environment, onnxInput))
        val results = session.run(mapOf("input" to tensorList[0]))
        // Row i of the first output belongs to input[i], so its timestamps are copied from that
        // input tensor.
        val nnOutput = (results[0].value as Array<FloatArray>).mapIndexed { index, arrFloat ->
            ModeClassifierOutput(
                timestamp = input[index].nanoTimestamp,
                systemTimestamp = input[index].systemTimestamp,
                data = arrFloat.toList()
            )
        }
        // The native tensor and the results are closed before the handler runs, so nothing in
        // nnOutput may refer to them.
        tensorList.forEach {
            it.close()
        }
        results.close()
        handler?.onModeClassifierOutput(nnOutput)
    }

    override fun onDestroy() {
        TT2Log.d("TT2MCModel.onDestroy:")
        try {
            handler = null
            session?.close()
            session = null
            environment = null
            reset()
        } catch (e: Exception) {
            e.printStackTrace()
            TT2Log.d("TT2MCModel.onDestroy: ${Unit}")
        }
    }

    override fun reset() {
    }

    companion object {

        private const val TAG = "TT2MCModel"
    }
}
