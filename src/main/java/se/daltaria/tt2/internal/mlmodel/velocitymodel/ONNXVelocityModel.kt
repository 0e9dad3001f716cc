/*
 * Buffers incoming tensors with a running step number and runs an ONNX Runtime session on them in
 * batches of params.batchComputeSize. Each batch yields one VelocityModelOutput per input row,
 * carrying that input's timestamps, and passes the list to the handler. onFlush and onExit push
 * any partial batch. reset only zeroes the counter. A handler should be set before inputs arrive,
 * since results without one are dropped.
 */
package se.daltaria.tt2.internal.mlmodel.velocitymodel

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import se.tt2.vps.pub.models.sensor.Tensor
import se.tt2.vps.pub.models.sensor.VelocityModelOutput
import se.tt2.vps.pub.models.tensor.VelocityModel
import se.tt2.vps.pub.models.tensor.VelocityModelParams
import se.daltaria.tt2.internal.core.common.utils.TT2Log

internal class ONNXVelocityModel(
        modelFilePath: String? = null,
        modelByteArray: ByteArray? = null,
        override val params: VelocityModelParams,
        override val name: String
) : TT2VelocityModel {

    companion object {
        private const val TAG = "TT2VelocityModel"
    }

    private var handler: VelocityModel.Handler? = null

    /**
     * Counts inputs across batches; it is fed to the model as step_numbers when
     * params.stepNumberInput is set.
     */
    private var stepNumber: Int = 0
    /**
     * The IntArray always holds one element, the step number given to that input.
     */
    private var batchTensorInput: MutableList<Pair<Tensor, IntArray>> = mutableListOf()

    private var environment: OrtEnvironment? = OrtEnvironment.getEnvironment()
    private var session: OrtSession? = null

    override fun setHandler(handler: VelocityModel.Handler) {
        this.handler = handler
    }

    init {

        TT2Log.d("$TAG init model size = ${modelByteArray?.size}")
        try {
            // Prefer the model file; fall back to the byte array when no session could be made from it
            session = modelFilePath?.let { environment?.createSession(it, OrtSession.SessionOptions()) }
                ?: modelByteArray?.let { environment?.createSession(it, OrtSession.SessionOptions()) }
                ?: throw Exception("no input provided")
        } catch (e: Exception) {
            TT2Log.w("$TAG: Could not init model: ${e.message}")
        }
    }

    override fun onInput(data: Tensor) {
        // With batchComputeSize 4, inputs get steps 0 to 3, the fourth triggers calculate and
        // clears the buffer, and the next input gets step 4.
        batchTensorInput.add(Pair(data, intArrayOf(stepNumber)))
        stepNumber++

        if (batchTensorInput.size>=params.batchComputeSize){
            calculate(batchTensorInput.toTypedArray())
            batchTensorInput.clear()
        }
    }

    override fun onFlush(){
        // Skips an empty buffer so no zero-size batch is run.
        if (batchTensorInput.size > 0){
            calculate(batchTensorInput.toTypedArray())

            batchTensorInput.clear()
        }

    }

    /**
     * Buffered entries keep the step numbers they were already given.
     */
    override fun reset() {
        stepNumber = 0
    }

    override fun onExit() {
        onFlush()

    }

    private fun calculate(input: Array<Pair<Tensor, IntArray>>) {

        // With no session the batch is silently dropped, yet callers still clear their buffer.
        session?.let { session ->
            val tensors: List<OnnxTensor>

            // The keys must match the model's input names.
            val inputs: Map<String, OnnxTensor> = if (params.stepNumberInput) {
                // Stacks each buffered data array into one batch array, so the tensor's first
                // dimension is the batch size.
                val inputTensor: OnnxTensor = OnnxTensor.createTensor(environment, Array(input.size) { input[it].first.data })
                val stepNumbersTensor: OnnxTensor = OnnxTensor.createTensor(environment, IntArray(input.size) { input[it].second[0] })
                tensors = listOf(inputTensor, stepNumbersTensor)
                mapOf("input" to tensors[0], "step_numbers" to tensors[1])
            } else {
                val inputTensor = OnnxTensor.createTensor(environment, Array(input.size) { input[it].first.data })
                tensors = listOf(inputTensor)
                mapOf("input" to tensors[0])

            }

            val output = session.run(inputs)

            // Rows of the first output are matched to inputs by index, so the model must return at
            // most one row per input.
            val featureVector = output[0].value as Array<FloatArray>
            val batchVelocityModelOutput: MutableList<VelocityModelOutput> = ArrayList(featureVector.size)
            repeat(featureVector.size) {
                val velocityModelOutput = VelocityModelOutput(
                        timestamp = input[it].first.nanoTimestamp,
                        systemTimestamp = input[it].first.systemTimestamp,
                        data = featureVector[it].toList()
                )
                batchVelocityModelOutput.add(velocityModelOutput)
            }
            // Release OnnxSession tensors
            tensors.forEach { it.close() }
            output.close()

            // Called after native tensors are released; with no handler, the outputs are
            // discarded.
            handler?.onVelocityModelOutPut(modelOutput = batchVelocityModelOutput)
        }


    }

    /**
     * Buffered inputs are not computed here; onExit is what flushes them.
     */
    override fun onDestroy() {
        TT2Log.d("$TAG.onDestroy:")
        try {
            handler = null
            session?.close()
            session = null
            environment = null
            reset()
        } catch (e: Exception) {
            TT2Log.d("$TAG.onDestroy: ${e.printStackTrace()}")
        }
    }

}
