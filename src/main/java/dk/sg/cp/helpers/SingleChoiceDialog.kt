package dk.sg.cp.helpers

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A list of options with one chosen; picking one closes the dialog and reports its position. The
 * no-argument form is only for the system, which rebuilds the dialog after recreation without its
 * title, options and callback, so that dialog closes at once.
 */
class SingleChoiceDialog(
    private val title: String = "",
    private val initialPosition: Int = -1,
    private val languages: Array<String> = emptyArray(),
    private val onSelectionComplete: (Int) -> Unit = {}
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system, the dialog has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(languages, initialPosition) { dialog, which ->
                dialog.dismiss()
                onSelectionComplete(which)
            }
            .create()
}
