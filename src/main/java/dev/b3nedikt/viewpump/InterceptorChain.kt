/*
 * Passes an inflation request through a list of interceptors, one position at a time. Each chain
 * holds its index. proceed hands a chain for index + 1 to the interceptor at index, and past the
 * last one the request's fallback view creator builds the result.
 */
package dev.b3nedikt.viewpump

class InterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: InflateRequest
) : Interceptor.Chain {

    override fun request() = request

    override fun proceed(request: InflateRequest): InflateResult {
        // With an empty list and index 0, the first proceed goes straight to the fallback.
        return if (index == interceptors.size) {
            InflateResult(
                request.fallbackViewCreator(),
                request.name,
                request.context,
                request.attrs
            )
        } else {
            // The next chain gets the request passed to proceed, not the stored one, so a replaced
            // request reaches later interceptors.
            InterceptorChain(
                interceptors = interceptors,
                index = index + 1,
                request = request
            ).let { nextInterceptorChain ->
                interceptors[index].intercept(nextInterceptorChain)
            }
        }
    }

}
