package dk.telvetro.camscanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.os.SystemClock
import androidx.camera.view.PreviewView
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
fun Flow<String>.withErrorCorrectionWindow(
    durationMillis: Long,
    minOccurrences: Int,
    emitValueEvenIfNoMajority: Boolean = false
): Flow<String> {
    if (minOccurrences <= 0) {
        return this
    }
    if (minOccurrences == 1 && durationMillis <= 0 && !emitValueEvenIfNoMajority) {
        return this
    }

    // With no time window, a value must arrive minOccurrences times in a row; e.g. with 3, "a a b
    // a a a" emits "a" once, after the last three.
    if (durationMillis <= 0 && minOccurrences > 1) {
        return flow {
            val consecutiveBuffer = mutableListOf<String>()
            this@withErrorCorrectionWindow.collect { value ->
                if (consecutiveBuffer.isNotEmpty() && consecutiveBuffer.last() != value) {
                    consecutiveBuffer.clear()
                }
                consecutiveBuffer.add(value)

                if (consecutiveBuffer.size >= minOccurrences) {
                    emit(value)
                    consecutiveBuffer.clear()
                }
            }
        }
    }

    if (durationMillis <= 0) {
        return this
    }

    return channelFlow {
        val buffer = mutableListOf<Pair<Long, String>>()
        var lastEvaluationTime = System.currentTimeMillis()

        val tickerFlow = flow {
            if (durationMillis <= 0) return@flow
            while (currentCoroutineContext().isActive && !isClosedForSend) {
                // Ticks at half the window, at least every 10 ms, so an idle buffer is still
                // evaluated and expired.
                delay((durationMillis / 2).coerceAtLeast(10L))
                emit(Unit)
            }
        }

        val processBufferLambda: () -> Unit = processBuffer@{
            val currentTime = System.currentTimeMillis()
            // Only values seen within the last durationMillis count toward a vote.
            buffer.removeAll { it.first < currentTime - durationMillis }

            if (buffer.isEmpty()) {
                lastEvaluationTime = currentTime
                return@processBuffer
            }

            val groups = buffer.map { it.second }.groupBy { it }
            val counts = groups.mapValues { it.value.size }
            val majority = counts.filterValues { it >= minOccurrences }

            val hasEmitted = if (majority.isNotEmpty()) {
                val best = majority.entries.maxByOrNull { it.value }
                best != null && trySend(best.key).isSuccess
            } else {
                val last = buffer.lastOrNull()
                // With no value reaching minOccurrences, the most recent value is sent only when a
                // single occurrence would already suffice and the caller opted in.
                minOccurrences == 1 && emitValueEvenIfNoMajority && last != null && trySend(last.second).isSuccess
            }

            // The buffer is kept when nothing was sent, so values keep voting until they age out
            // of the window.
            if (hasEmitted) {
                buffer.clear()
            }
            lastEvaluationTime = currentTime
        }

        merge(
            this@withErrorCorrectionWindow.map { Either.Left(it) },
            tickerFlow.map { Either.Right(it) }
        ).collect { event ->
            val currentTime = System.currentTimeMillis()
            when (event) {
                is Either.Left -> {
                    buffer.add(currentTime to event.value)
                    // Evaluate once a full window has passed since the last check or since the
                    // oldest buffered value, so a steady stream still gets judged without waiting
                    // for a tick.
                    if (currentTime - lastEvaluationTime >= durationMillis || buffer.firstOrNull()?.first?.let { currentTime - it >= durationMillis } == true) {
                        processBufferLambda()
                    }
                }

                is Either.Right -> processBufferLambda()
            }
        }

        // Once upstream completes, one last evaluation flushes what remains in the window.
        if (isActive && !isClosedForSend && buffer.isNotEmpty()) {
            processBufferLambda()
        }
    }.buffer(Channel.CONFLATED)
}

fun <T> Flow<T>.filterDuplicateCodesWithinWindow(windowMillis: Long = 1000L): Flow<T> {
    if (windowMillis <= 0L) {
        return this
    }

    return flow {
        val lastEmittedTimes = mutableMapOf<T, Long>()
        collect { value ->
            val currentTime = SystemClock.elapsedRealtime()
            val lastSeenTime = lastEmittedTimes[value]

            // Each distinct value has its own window, measured from its last emission, not its
            // last sighting, so a value repeated constantly is re-emitted once per window.
            if (lastSeenTime == null || currentTime - lastSeenTime >= windowMillis) {
                lastEmittedTimes[value] = currentTime
                emit(value)
            }
        }
    }
}

fun Image.toBitmap(rotationDegrees: Int): Bitmap {
    val buffer0 = planes[0].buffer
    val buffer1 = planes[1].buffer
    val buffer2 = planes[2].buffer
    val ySize = buffer0.remaining()
    val uSize = buffer1.remaining()
    val vSize = buffer2.remaining()

    val nv21 = ByteArray(ySize + uSize + vSize)

    buffer0.get(nv21, 0, ySize)
    // Chroma is packed V before U because NV21 interleaves VU; this only yields true NV21 when the
    // planes share one interleaved buffer with pixel stride 2.
    buffer2.get(nv21, ySize, vSize)
    buffer1.get(nv21, ySize + vSize, uSize)

    val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
    val out = ByteArrayOutputStream()
    yuvImage.compressToJpeg(Rect(0, 0, width, height), 100, out)
    val imageBytes = out.toByteArray()
    // Decoding a JPEG just produced by YuvImage is expected to succeed; a null here throws.
    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)!!

    return rotateBitmap(bitmap, rotationDegrees)
}

private fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
    if (degrees == 0) {
        return bitmap
    }

    val matrix = Matrix()
    matrix.postRotate(degrees.toFloat())
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

fun CameraScaleType.toPreviewViewScaleType(): PreviewView.ScaleType = when (this) {
    CameraScaleType.FILL -> PreviewView.ScaleType.FILL_CENTER
    CameraScaleType.FIT -> PreviewView.ScaleType.FIT_CENTER
}
