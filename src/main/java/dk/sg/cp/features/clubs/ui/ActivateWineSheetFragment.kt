/*
 * Shows a bottom sheet that activates the wine club and reports the result through two callbacks.
 * The activate button calls ClubsPresenter.activateWine; the presenter answers with
 * onClubActivated, which reloads clubs info, and onConfirm runs only once onClubsInfoLoaded
 * arrives. The undo button and a dialog cancel both run onCancel. Errors are only logged, so
 * neither callback runs on failure.
 */
package dk.sg.cp.features.clubs.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPClubsInfo
import dk.sg.cp.ext.underline
import dk.sg.cp.features.clubs.ClubsPresenter
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.helpers.EventLogger

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.sdk27.coroutines.onClick
import androidx.viewbinding.ViewBinding

class ActivateWineSheetFragment : BaseBottomSheetDialogFragment<ViewBinding>({ inflater: LayoutInflater ->
    ViewBinding { inflater.inflate(R.layout.activate_wine_club_bottomsheet, null, false) }
}), ClubsPresenterView {
    // Filled in by the presenters binder; as a lateinit property, reading it before then throws.
    @InjectPresenter
    lateinit var clubsPresenter: ClubsPresenter
    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    // Each lookup uses view!!, so this only works once the view exists, as it does in
    // onViewCreated.
    fun configure() {
        view!!.findViewById<TextView>(R.id.viewBtnActivateWine).onClick { clubsPresenter.activateWine() }
        view!!.findViewById<TextView>(R.id.viewBtnUndo).underline()
        view!!.findViewById<TextView>(R.id.viewBtnUndo).onClick { onCancel() }
    }

    override fun onClubsError(err: Throwable) {
        EventLogger.logError(err)
    }

    override fun onClubActivated(clubName: String) {
        clubsPresenter.loadClubsInfo()
    }

    override fun onClubsInfoLoaded(clubsInfo: CPClubsInfo) {
        onConfirm()
    }

    // Runs the no-argument callback property, not this override.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel()
    }
}
