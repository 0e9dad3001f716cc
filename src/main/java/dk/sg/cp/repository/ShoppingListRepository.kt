/*
 * Wraps one Firestore subcollection of shopping-list items in suspend functions, so callers can
 * add, query, read, update and delete items without callbacks. Every operation looks up its path
 * again through collectionReference, which sits under a tenant root document and the list id held
 * in AppSettings, so changing that id sends later calls to another list. Each method moves to the
 * IO dispatcher, starts a Firestore task and suspends until the success listener resumes with the
 * result or the failure listener throws the task's exception in the caller.
 */
package dk.sg.cp.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import dk.sg.cp.AppSettings
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.helpers.BrandingUtil
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.koin.core.KoinComponent

class ShoppingListRepository : KoinComponent {
    suspend fun add(item: CPShoppingListItem) = withContext(Dispatchers.IO) {
        // A blank id is replaced by a random UUID and written back to the item, so a second add
        // with the same object overwrites that document instead of creating another.
        item.id = item.id.ifBlank { UUID.randomUUID().toString() }
        // Only a zero or negative timestamp is replaced, so an item that is added again keeps its
        // first time.
        if (item.addedTs <= 0L) item.addedTs = System.currentTimeMillis()
        suspendCoroutine<Void> { continuation ->
            collectionReference()
                .document(item.id)
                .set(item)
                .addOnSuccessListener {
                    continuation.resume(it)
                }
                .addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }

    /**
     * The caller builds the query from the collection, for example by filtering or ordering it. A
     * null or empty result resumes with an empty list rather than failing.
     */
    suspend fun find(block: (CollectionReference) -> Query) = withContext(Dispatchers.IO) {
        suspendCoroutine<List<DocumentSnapshot>> { continuation ->
            block(collectionReference())
                .get()
                .addOnSuccessListener { snapshot ->
                    if (snapshot != null && !snapshot.isEmpty) {
                        continuation.resume(snapshot.documents)
                    } else {
                        continuation.resume(emptyList())
                    }
                }
                .addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }

    suspend fun get(id: String) = withContext(Dispatchers.IO) {
        // A document that does not exist resolves to null, and only a failed task throws.
        suspendCoroutine<DocumentSnapshot?> { continuation ->
            collectionReference()
                .document(id)
                .get()
                .addOnSuccessListener { snapshot ->
                    if (snapshot != null && snapshot.exists()) {
                        continuation.resume(snapshot)
                    } else {
                        continuation.resume(null)
                    }
                }
                .addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }

    /**
     * Reads the whole collection without a filter, and an empty collection gives an empty list.
     */
    suspend fun getAll() = withContext(Dispatchers.IO) {
        suspendCoroutine<List<DocumentSnapshot>> { continuation ->
            collectionReference()
                .get()
                .addOnSuccessListener { snapshot ->
                    if (snapshot != null && !snapshot.isEmpty) {
                        continuation.resume(snapshot.documents)
                    } else {
                        continuation.resume(emptyList())
                    }
                }
                .addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }

    /**
     * Only the keys in data change. Firestore fails an update on a document that does not exist,
     * and that failure surfaces here as an exception.
     */
    suspend fun update(id: String, data: Map<String, Any?>) = withContext(Dispatchers.IO) {
        suspendCoroutine<Void> { continuation ->
            collectionReference().document(id)
                .update(data)
                .addOnSuccessListener {
                    continuation.resume(it)
                }
                .addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }

    suspend fun removeByDocumentId(documentId: String) = withContext(Dispatchers.IO) {
        suspendCoroutine<Void> { continuation ->
            collectionReference()
                .document(documentId)
                .delete()
                .addOnSuccessListener {
                    continuation.resume(it)
                }
                .addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }

    /**
     * Builds the path p-env/{tenant root}/shoppingLists/{list id}, and reads both ids on every
     * call.
     */
    private fun docReference(): DocumentReference = Firebase.firestore.collection("p-env")
        .document(BrandingUtil.getFirestoreTenatRootDocument())
        .collection("shoppingLists")
        .document(AppSettings.shoppingListDocId)

    /**
     * It is public, so other code can reach the same listItems path directly.
     */
    fun collectionReference(): CollectionReference {
        return docReference()
            .collection("listItems")
    }
}
