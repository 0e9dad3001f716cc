/*
 * Downloads a file in pieces by first reading its size from a HEAD request, then fetching
 * fixed-size byte ranges concurrently and joining them into one array. get drives the flow:
 * getHead supplies content-length, each range is fetched by getChunk on the IO dispatcher inside
 * retry, and the array is built only when every chunk arrived with its expected length; otherwise
 * null is returned.
 */
package se.daltaria.tt2.internal.core.network.clients.s3chunkclient

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import okhttp3.Headers

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.retry

internal class TT2S3ChunkClient(
    internal val api: TT2S3SChunkApi,
    private val chunkSize: Int = DEFAULT_CHUNK_SIZE,
) {

    suspend fun get(url: String): ByteArray? = coroutineScope {
        val headers = getHead(url)

        if (headers == null) {
            TT2Log.e("S3ChunkClient: Headers was null")
            return@coroutineScope null
        }

        var result: ByteArray? = null

        // Without a content-length header this block is skipped and result stays null.
        headers.get("content-length")?.let { contentLengthString ->
            val contentLength = Integer.parseInt(contentLengthString)

            if (contentLength < 0) {
                TT2Log.e("S3ChunkClient: Invalid content-length $contentLength")
                return@let
            }

            // Example: a 20 MiB file with 8 MiB chunks gives ranges 0-8388607, 8388608-16777215
            // and 16777216-20971519, the last end clamped to contentLength - 1. A length of 0
            // yields no requests.
            val chunkRequests = (0 until contentLength step chunkSize).map { chunkStart ->
                ChunkRequest(
                    url = url,
                    rangeStart = chunkStart,
                    rangeEnd = min(chunkStart + chunkSize - 1, contentLength - 1)
                )
            }

            // Each chunk runs as an async child of this scope; awaitAll returns results in request
            // order, which the copy loop relies on for offsets.
            val chunkResults = chunkRequests.map { request ->
                async {
                    return@async getChunk(
                        url = request.url,
                        rangeStart = request.rangeStart,
                        rangeEnd = request.rangeEnd
                    )
                }
            }.awaitAll()

            // A single missing or wrongly sized chunk makes the whole download fail
            val chunksComplete = chunkRequests.zip(chunkResults).all { (request, bytes) ->
                bytes != null && bytes.size == request.rangeEnd - request.rangeStart + 1
            }

            // With zero requests the check passes, giving an empty array.
            if (!chunksComplete) {
                TT2Log.d("S3ChunkClient: Request failed")
            } else {
                result = ByteArray(contentLength)
                var start = 0

                // Offsets add up correctly because each chunk's size was already checked against
                // its inclusive range length.
                for (bytes in chunkResults) {
                    bytes?.let {
                        bytes.copyInto(result!!, start)
                        start += bytes.size
                    }
                }
            }
        }

        if (result != null) {
            return@coroutineScope result
        } else{
            TT2Log.e("S3ChunkClient: Headers was null")
            return@coroutineScope null
        }
    }

    private suspend fun getHead(
        url: String,
    ): Headers? = withContext(Dispatchers.IO) {
        return@withContext retry(3, 100L, 1000L) {
            // Once the coroutine is cancelled, no request is made and null is returned.
            if (!isActive) {
                return@retry null
            }
            api.getHeaders(fileUrl = url).headers()
        }
    }

    internal suspend fun getChunk(
        url: String,
        rangeStart: Int,
        rangeEnd: Int,
    ): ByteArray? = withContext(Dispatchers.IO) {
        return@withContext retry(3, 100L, 1000L) {
            if (!isActive) {
                return@retry null
            }
            TT2Log.d("S3ChunkClient: start=$rangeStart, end=$rangeEnd")
            // Range ends are inclusive, per the HTTP Range header.
            api.getRange(
                fileUrl = url,
                headers = mapOf("range" to "bytes=$rangeStart-$rangeEnd")
            ).body()?.bytes()
        }
    }

    companion object {
        private const val TAG = "S3ChunkClient"
        /**
         * That is 8,388,608 bytes.
         */
        const val DEFAULT_CHUNK_SIZE = 1024 * 1024 * 8 // 8MiB
    }

    data class ChunkRequest(
        val url: String,
        val rangeStart: Int,
        val rangeEnd: Int
    )
}
