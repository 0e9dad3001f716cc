/*
 * Adapts a Kotlin lambda to the Play Services OnSuccessListener interface, passing each task
 * result straight through.
 */
package features.tt2

import com.google.android.gms.tasks.OnSuccessListener

internal class TT2ServiceOnSuccessListener(
    private val _onSuccess : (result : Any?) -> Unit
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        _onSuccess(result)
    }

}
