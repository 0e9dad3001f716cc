/*
 * Bottom-sheet dialog base that inflates its content through a ViewBinding factory given to the
 * constructor and keeps the result in binding, which can be read once onCreateView has run.
 */
package dk.telvetro.scanandgo.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseSimpleBottomSheetDialogFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : BottomSheetDialogFragment() {

    private lateinit var _binding: VB
    val binding: VB get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return bindingInflater.invoke(inflater).also { _binding = it }.root
    }
}
