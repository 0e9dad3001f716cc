// Stand-in for the unserved Firebase Firestore SDK: queries, references, snapshots and batches
// over the in-memory store of FirebaseFirestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val max: Long = Long.MAX_VALUE
) {
    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, collectionPath, filters + (field to value), max)

    fun limit(limit: Long): Query = Query(firestore, collectionPath, filters, limit)

    private fun matches(data: Map<String, Any?>) = filters.all { (field, value) -> sameValue(data[field], value) }

    internal fun snapshot(): QuerySnapshot = QuerySnapshot(
        firestore.list(collectionPath).filter { matches(it.second) }.take(minOf(max, Int.MAX_VALUE.toLong()).toInt())
            .map { (path, data) -> DocumentSnapshot(DocumentReference(firestore, path), data) }
    )

    fun get(): Task<QuerySnapshot> = FirebaseFirestore.done(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(this) { listener.onEvent(snapshot(), null) }

    private fun sameValue(stored: Any?, wanted: Any?): Boolean =
        if (stored is Number && wanted is Number) stored.toDouble() == wanted.toDouble() else stored == wanted
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    val id: String get() = collectionPath.substringAfterLast('/')
    val path: String get() = collectionPath

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$collectionPath/${documentPath.trim('/')}")
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    internal fun snapshot() = DocumentSnapshot(this, firestore.read(path))

    fun get(): Task<DocumentSnapshot> = FirebaseFirestore.done(snapshot())

    fun set(data: Any): Task<Void> {
        firestore.write { it[path] = firestore.toMap(data) }
        return FirebaseFirestore.done(null)
    }

    fun update(data: Map<String, Any?>): Task<Void> {
        if (firestore.read(path) == null) return FirebaseFirestore.failed(notFound())
        // Keys are stored as given and merged only at the top level, so "a.b" becomes one field
        // named a.b. The real SDK reads a dotted key as a path into nested maps.
        firestore.write { it[path] = (it[path] ?: emptyMap()) + firestore.toMap(data) }
        return FirebaseFirestore.done(null)
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        update(fieldMap(field, value, moreFieldsAndValues))

    fun delete(): Task<Void> {
        firestore.write { it.remove(path) }
        return FirebaseFirestore.done(null)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(Query(firestore, path)) { listener.onEvent(snapshot(), null) }

    internal fun notFound() = FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)

    internal fun fieldMap(field: String, value: Any?, more: Array<out Any?>): Map<String, Any?> =
        mutableMapOf(field to value).apply { more.toList().chunked(2).forEach { put(it[0] as String, it.getOrNull(1)) } }

    override fun equals(other: Any?) = other is DocumentReference && other.path == path
    override fun hashCode() = path.hashCode()
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, val data: Map<String, Any?>?) {
    val id: String get() = reference.id
    val metadata = SnapshotMetadata()

    fun exists() = data != null

    fun get(field: String): Any? = data?.get(field)

    /**
     * A field of another type gives null here, where the real getString and getLong throw. Also,
     * get here reads only top-level keys, not dotted paths.
     */
    fun getString(field: String): String? = data?.get(field) as? String

    fun getLong(field: String): Long? = (data?.get(field) as? Number)?.toLong()

    fun <T> toObject(valueType: Class<T>): T? {
        val fields = data ?: return null
        val gson = FirebaseFirestore.getInstance().gson
        return gson.fromJson(gson.toJsonTree(fields), valueType)
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()
    val metadata = SnapshotMetadata()

    fun size() = documents.size

    override fun iterator() = documents.iterator()
}

/**
 * Collects writes and applies them together on commit.
 */
class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = mutableListOf<(MutableMap<String, Map<String, Any?>>) -> Unit>()
    private val mustExist = mutableListOf<DocumentReference>()

    fun set(reference: DocumentReference, data: Any): WriteBatch = apply {
        val map = firestore.toMap(data)
        writes.add { it[reference.path] = map }
    }

    fun update(reference: DocumentReference, data: Map<String, Any?>): WriteBatch = apply {
        val map = firestore.toMap(data)
        mustExist.add(reference)
        writes.add { it[reference.path] = (it[reference.path] ?: emptyMap()) + map }
    }

    fun update(reference: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): WriteBatch =
        update(reference, reference.fieldMap(field, value, moreFieldsAndValues))

    fun delete(reference: DocumentReference): WriteBatch = apply { writes.add { it.remove(reference.path) } }

    /**
     * Here a committed batch can still be extended or committed again. The real WriteBatch throws
     * once commit has run.
     */
    fun commit(): Task<Void> {
        mustExist.firstOrNull { firestore.read(it.path) == null }?.let { return FirebaseFirestore.failed(it.notFound()) }
        firestore.write { docs -> writes.forEach { it(docs) } }
        return FirebaseFirestore.done(null)
    }
}
