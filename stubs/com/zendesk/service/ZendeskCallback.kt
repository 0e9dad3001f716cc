// Stand-in for the unserved Zendesk Support SDK: the callback and error types of its providers.
package com.zendesk.service

abstract class ZendeskCallback<T> {
    abstract fun onSuccess(result: T?)
    abstract fun onError(error: ErrorResponse?)
}

interface ErrorResponse {
    val reason: String?
}
