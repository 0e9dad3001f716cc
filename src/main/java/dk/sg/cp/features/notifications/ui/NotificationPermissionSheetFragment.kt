/*
 * Full-screen bottom sheet that asks the user to allow notifications. The host assigns onConfirm
 * and onCancel. The buttons call whichever lambdas are set when they are clicked, and both default
 * to doing nothing. onCreate applies the full-screen theme. onViewCreated hides the system bars
 * and then calls configure, which wires the buttons and can swap the texts for translated ones.
 */
package dk.sg.cp.features.notifications.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.NotificationPermissionBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class NotificationPermissionSheetFragment :
    BaseBottomSheetDialogFragment<NotificationPermissionBottomsheetBinding>(NotificationPermissionBottomsheetBinding::inflate) {

    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.FullScreenBottomSheetDialogTheme
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the dialog window extend beyond the screen edges, under the
        // system bar areas.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // IMMERSIVE_STICKY lets a swipe show the bars briefly, then hides them again without any
        // event reaching the app.
        view.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)

        configure()
    }

    private fun configure() = with(binding) {
        btnCancelNotifications.underline()

        btnAllowNotifications.onClick {
            onConfirm()
        }

        btnCancelNotifications.onClick {
            onCancel()
        }

        // When this flag is false, the texts defined in the layout stay in place.
        if (BrandingUtil.isWeblateScreen) {
            tvNotificationTitle.setSimpleTranslation("S40g_Title")
            tvNotificationMessage.setSimpleTranslation("S40g_Message")
            tvNotificationMessage1.setSimpleTranslation("S40g_Benefit_1")
            tvNotificationMessage2.setSimpleTranslation("S40g_Benefit_2")
            tvNotificationMessage3.setSimpleTranslation("S40g_Benefit_3")
            btnAllowNotifications.setSimpleTranslation("S40g_Accept_Button")
            btnCancelNotifications.setSimpleTranslation("S40g_Cancel_Button")
        }
    }
}
