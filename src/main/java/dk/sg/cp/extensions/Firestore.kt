package dk.sg.cp.extensions

import com.google.firebase.firestore.WriteBatch
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await

/**
 * Applies one write per item in batches of at most 500 writes, the most one Firestore batch
 * takes, and waits for each batch to commit.
 */
suspend fun <T> batchApply(items: List<T>, write: (WriteBatch, T) -> Unit) {
    for (chunk in items.chunked(500)) {
        val batch = Firebase.firestore.batch()
        chunk.forEach { write(batch, it) }
        batch.commit().await()
    }
}
