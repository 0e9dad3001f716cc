package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import dk.telvetro.scanandgo.scanner.api.dto.TerminalInfo

/** Developer dialog listing the store terminals; the picked one is handed to the select callback. */
class TerminalOptionFragment : DialogFragment() {

    private var terminals: List<TerminalInfo> = emptyList()
    private var onSelect: (TerminalInfo) -> Unit = {}

    fun setTerminals(value: List<TerminalInfo>) {
        terminals = value
    }

    fun setOnSelect(callback: (TerminalInfo) -> Unit) {
        onSelect = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system, the dialog has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Choose check-in store")
            .setItems(terminals.map { "${it.storeName.orEmpty()} (${it.terminalLabel.orEmpty()})" }.toTypedArray()) { _, which ->
                onSelect(terminals[which])
            }
            .create()
}
