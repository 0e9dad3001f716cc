package com.elrilix.sdk.api

/** One page of a listing; [hasMore] tells whether the server holds further results. */
data class PaginatedResponse<T>(
    val results: List<T>,
    val hasMore: Boolean,
)
