package se.daltaria.tt2.internal.mlmodel

import android.content.Context
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.core.common.utils.TT2Log

/**
 * Keeps one downloaded ML model on the device: the model bytes as fetched from the positioning
 * server and, beside them, the catalog entry (version) they were fetched for. The bytes are stored
 * encrypted as delivered and decrypted with [AESEncryptionHelper] only when the model is loaded.
 */
internal abstract class ModelFileLoader<V>(
    context: Context,
    private val fileName: String,
    private val serializer: KSerializer<V>
) {
    private val directory = File(context.filesDir, "tt2_ml_models")
    private val modelFile get() = File(directory, "$fileName.onnx")
    private val versionFile get() = File(directory, "$fileName.json")
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Writes the model first and its version last, so a version on disk always has its model.
     */
    fun save(model: ByteArray, version: V): Boolean = try {
        directory.mkdirs()
        versionFile.delete()
        modelFile.writeBytes(model)
        versionFile.writeText(json.encodeToString(serializer, version))
        true
    } catch (e: Exception) {
        TT2Log.e("ModelFileLoader.save $fileName failed: ", e)
        false
    }

    fun doIHaveAModel(): Boolean = modelFile.exists() && versionFile.exists()

    fun doIHaveThisModel(version: V): Boolean = doIHaveAModel() && loadModelVersion() == version

    /**
     * Null when no version is stored or it can't be read.
     */
    fun loadModelVersion(): V? = try {
        if (versionFile.exists()) json.decodeFromString(serializer, versionFile.readText()) else null
    } catch (e: Exception) {
        TT2Log.w("ModelFileLoader.loadModelVersion $fileName unreadable: ${e.message}")
        null
    }

    /**
     * The decrypted model, or null when none is stored or it doesn't decrypt.
     */
    fun loadModel(): ByteArray? {
        if (!modelFile.exists()) return null
        return AESEncryptionHelper.decryptMLModel(modelFile.readBytes(), johnnyDrama)
    }
}
