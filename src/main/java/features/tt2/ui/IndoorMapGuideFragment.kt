/*
 * Full-screen guide with a translated title, message and accept button, plus a close control,
 * drawn with dark status-bar text over the indoor-map background colour. Taps are forwarded to the
 * caller-assigned onQuit and btnS44PopupAcceptClick callbacks, which start as no-ops.
 */
package features.tt2.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.IndoorMapGuideFragmentBinding
import dk.sg.cp.extensions.setSimpleTranslation
import org.jetbrains.anko.sdk27.coroutines.onClick

class IndoorMapGuideFragment : BaseFragment<IndoorMapGuideFragmentBinding>(IndoorMapGuideFragmentBinding::inflate) {

    var onQuit: () -> Unit = {}
    var btnS44PopupAcceptClick: () -> Unit = {}

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)
         configure()
         useDarkStatusBarText()
     }

    /**
     * Supplies the background colour that pairs with the dark status-bar text set in
     * onViewCreated.
     */
    override fun getLightStatusBarBgColor(ctx: Context): Int = ContextCompat.getColor(ctx, R.color.bg_indoor_map)

    private fun configure(){
        // Anko's coroutine onClick runs each handler inside a coroutine on the main thread.
        binding.flCloseIndoorMapGuideScreen.onClick { onQuit() }
        binding.btnS44PopupAccept.onClick {
            btnS44PopupAcceptClick()
        }

        binding.tvS44Title.setSimpleTranslation(("S44popup_Title"))
        binding.tvS44Message.setSimpleTranslation(("S44popup_Message"))
        binding.btnS44PopupAccept.setSimpleTranslation(("S44popup_Accept_Button"))
    }
}
