package dk.sg.cp.helpers

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A list of options with one chosen; picking one closes the dialog and reports its position.
 */
class SingleChoiceDialog(
    private val title: String,
    private val initialPosition: Int,
    private val languages: Array<String>,
    private val onSelectionComplete: (Int) -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(languages, initialPosition) { dialog, which ->
                dialog.dismiss()
                onSelectionComplete(which)
            }
            .create()
}
