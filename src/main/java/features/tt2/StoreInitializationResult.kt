package features.tt2

/**
 * Represents the outcome of store initialization attempt.
 */
public sealed class StoreInitializationResult {
    /**
     * Store initialization succeeded.
     *
     * @property storeId The ID of the initialized store.
     */
    public data class Success(val storeId: Long) : StoreInitializationResult()

    /**
     * Store initialization failed.
     *
     * @property message Error message describing what went wrong.
     * @property exception The underlying exception that caused the error, if applicable.
     */
    public data class Error(
        val message: String,
        val exception: Throwable? = null
    ) : StoreInitializationResult()
}
