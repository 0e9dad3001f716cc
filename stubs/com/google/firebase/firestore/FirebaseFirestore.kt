// Stand-in for the unserved Firebase Firestore SDK: an in-memory document store (collections,
// documents, get/set/update/delete, whereEqualTo, limit, batches and snapshot listeners) that can
// be seeded from a JSON data file named by the system property "firestore.data".
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseFirestore private constructor() {
    private val documents = sortedMapOf<String, Map<String, Any?>>()
    private val listeners = CopyOnWriteArrayList<Pair<Query, () -> Unit>>()
    internal val gson = Gson()

    fun collection(path: String) = CollectionReference(this, path.trim('/'))

    fun batch() = WriteBatch(this)

    /**
     * Loads documents from a JSON object whose keys are document paths
     * ("p-env/tid2/globalStores/1") and whose values are the documents' fields.
     */
    fun seed(json: String) {
        val root = gson.fromJson(json, JsonObject::class.java)
        synchronized(documents) {
            for ((path, fields) in root.entrySet()) documents[path.trim('/')] = toMap(fields)
        }
        notifyListeners()
    }

    fun clear() {
        synchronized(documents) { documents.clear() }
        notifyListeners()
    }

    internal fun toMap(value: Any?): Map<String, Any?> {
        val tree = if (value is com.google.gson.JsonElement) value else gson.toJsonTree(value)
        // Gson turns every JSON number into a Double and does not know @Exclude. So stored numbers
        // read back as Double and excluded fields are still written. The real SDK keeps whole
        // numbers as Long and skips @Exclude members.
        return gson.fromJson(tree, object : TypeToken<Map<String, Any?>>() {}.type)
    }

    internal fun read(path: String): Map<String, Any?>? = synchronized(documents) { documents[path] }

    /** Documents directly inside the collection, in path order. */
    internal fun list(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(documents) {
        documents.entries.filter {
            it.key.startsWith("$collectionPath/") && !it.key.substring(collectionPath.length + 1).contains('/')
        }.map { it.key to it.value }
    }

    internal fun write(block: (MutableMap<String, Map<String, Any?>>) -> Unit) {
        synchronized(documents) { block(documents) }
        notifyListeners()
    }

    internal fun listen(query: Query, deliver: () -> Unit): ListenerRegistration {
        val entry = query to deliver
        listeners.add(entry)
        mainHandler.post(deliver)
        return ListenerRegistration { listeners.remove(entry) }
    }

    private fun notifyListeners() {
        // Every listener reruns after any write, whatever its query. The real SDK raises an event
        // only when that query's results change.
        for (entry in listeners) mainHandler.post { if (listeners.contains(entry)) entry.second() }
    }

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        private val sharedInstance by lazy {
            FirebaseFirestore().apply {
                System.getProperty("firestore.data")?.let { File(it) }?.takeIf { it.isFile }?.let { seed(it.readText()) }
            }
        }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = sharedInstance

        internal fun <T> done(result: T?): Task<T> = Tasks.forResult(result)
        internal fun <T> failed(e: Exception): Task<T> = Tasks.forException(e)
    }
}

fun interface ListenerRegistration {
    fun remove()
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code(private val value: Int) {
        NOT_FOUND(5), INVALID_ARGUMENT(3);

        fun value() = value
    }
}

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class Exclude

@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties

class SnapshotMetadata {
    fun hasPendingWrites() = false
}
