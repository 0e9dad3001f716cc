/*
 * Shows the add-card screen. It reads two boolean arguments when the fragment is created. When the
 * view is created, it picks the title, message texts and visibility from branding flags and
 * first-signup state, wires two buttons to callbacks set by the caller, and either plays a bundled
 * video or shows a static avatar. Callers should build it with newInstance, because only that path
 * puts the two flags into the arguments. onCreate must fill firstTimeLaunch before onViewCreated
 * reads it through configure.
 */
package dk.sg.cp.features.cards.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentAddCardBinding
import dk.sg.cp.ext.setupReadMoreLink
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class AddCardFragment : BaseFragment<FragmentAddCardBinding>(FragmentAddCardBinding::inflate) {
    /**
     * Defaults to a no-op, so a click before the host assigns a callback does nothing.
     */
    var manualScanListener: () -> Unit = {}

    var cancelListener: () -> Unit = {}

    private var firstTimeLaunch: Boolean = false

    private var showGIF: Boolean = false

    private var completed = false

    companion object {
        private const val IS_FIRST_TIME_LAUNCH_ARG = "IS_FIRST_TIME_LAUNCH_ARG"
        private const val IS_SHOW_GIF_ARG = "IS_SHOW_GIF_ARG"

        fun newInstance(isShowGif: Boolean, isFirstTimeLaunch: Boolean): AddCardFragment {
            val fragment = AddCardFragment()
            val args: Bundle = bundleOf(IS_SHOW_GIF_ARG
                    to isShowGif, IS_FIRST_TIME_LAUNCH_ARG to isFirstTimeLaunch)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both flags keep their default of false, and the screen takes the
        // non-first-launch layout.
        arguments?.let {
            firstTimeLaunch = it.getBoolean(IS_FIRST_TIME_LAUNCH_ARG)
            showGIF = it.getBoolean(IS_SHOW_GIF_ARG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useLightStatusBarText()

       configure()
    }

    private fun configure() {
        firstTimeSignupTitleStrategy()

        setupReadMoreLink()

        binding.btnScanManualSingle.onClick {
            manualScanListener.invoke()
        }
        binding.btnCancel.underline()
        binding.btnCancel.onClick {
            cancelListener.invoke()
        }

       // Only the background is cleared here. In lang-picker branding, startAnimation later makes
       // the avatar visible.
       if(!AppSettings.hasCards && BrandingUtil.isShowLangPicker)
            binding.avatar.background = null


        startAnimation()

        // This runs after firstTimeSignupTitleStrategy, so its texts win. For example, when
        // isUsingDifferentS33bTitles is also set, the cancel button ends up with
        // S33b_Cancel_Button_new rather than S33b_CancelButton.
        if (BrandingUtil.isWeblateScreen) {
            binding.btnScanManualSingle.setSimpleTranslation("S33b_EnterInfo")
            binding.btnCancel.setSimpleTranslation("S33b_Cancel_Button_new")
        }

    }

    private fun firstTimeSignupTitleStrategy() {
        // Both the global first-signup flag and this instance's argument must be true. If
        // firstTimeSignup is true but the fragment was opened with isFirstTimeLaunch false, it
        // takes the S33b branch instead.
        if (AppSettings.firstTimeSignup && firstTimeLaunch) {

            if (BrandingUtil.isHasTitleOnAddCardWhenFirstSignIn) {
                // With no braces, this condition guards only the next line. The title is made
                // visible in either case.
                if(!BrandingUtil.isShowLangPicker)
                binding.emptySpace.visibility = View.GONE
                binding.firstTimeSignupTitle.visibility = View.VISIBLE
            } else {
                binding.emptySpace.visibility = View.VISIBLE
                binding.firstTimeSignupTitle.visibility = View.GONE

                if (BrandingUtil.isWeblateScreen && BrandingUtil.isUsingDifferentS33bTitles) {
                    binding.S19AMessage1Text.setSimpleTranslation("S19_FirstTimeSignup_Title")
                    binding.S19AMessage2Text.setSimpleTranslation("S19aContentText")
                    binding.S19AMessage2Text.setupReadMoreLink(activity)
                }
            }

            // S19a screen weblate
            if (BrandingUtil.isWeblateScreen) {
                binding.firstTimeSignupTitle.setSimpleTranslation("S19_FirstTimeSignup_Title")
                binding.contentText.setSimpleTranslation("S19aContentText")
            }

        } else {
            // With no braces, this condition guards only the next line. Without animation support,
            // contentText keeps its layout text unless the weblate block below sets it.
            if(BrandingUtil.isAnimationSupported)
            binding.contentText.text = getString(R.string.S33b_Messege)

            // S33b screen weblate
            if (BrandingUtil.isWeblateScreen) {
                binding.firstTimeSignupTitle.setSimpleTranslation("S33b_Title")
                // The translated value holds literal backslash-n pairs, and replace turns each one
                // into a real line break.
                binding.contentText.text = getTranslationValue("S33b_Messege").replace("\\n","\n")
            }

            binding.emptySpace.visibility = View.VISIBLE
            // In lang-picker branding, the title stays visible on this path as well.
            if(BrandingUtil.isShowLangPicker)
                binding.firstTimeSignupTitle.visibility = View.VISIBLE
            else
            binding.firstTimeSignupTitle.visibility = View.GONE

            if (BrandingUtil.isUsingDifferentS33bTitles){
                binding.S19AMessage1Text.setSimpleTranslation("S33b_Message1")
                binding.S19AMessage2Text.setSimpleTranslation("S33b_Message2")
                binding.s19ATitle1Text.setSimpleTranslation("S33b_Title1")
                binding.s19ATitle2Text.setSimpleTranslation("S33b_Title2")
                binding.btnCancel.setSimpleTranslation("S33b_CancelButton")
            }
        }
    }

    private fun setupReadMoreLink() {
        // The link is attached to whichever view carries the message. That is S19AMessage2Text
        // when the different S33b titles are used, and contentText otherwise.
        if (BrandingUtil.isUsingDifferentS33bTitles){
            binding.S19AMessage2Text.setupReadMoreLink(activity)
        }else{
            binding.contentText.setupReadMoreLink(activity)
        }

    }

    private fun startAnimation() {
        // Lang-picker mode hides the video view but still falls through to load it. Only
        // unsupported animation returns early, and in that case both views are hidden.
        if(BrandingUtil.isShowLangPicker){
            binding.avatar.visibility = View.VISIBLE
            binding.mediaView.visibility = View.GONE
        }else if (!BrandingUtil.isAnimationSupported) {
            binding.mediaView.visibility = View.GONE
            binding.avatar.visibility = View.GONE
            return
        }

        binding.mediaView.setVideoPath("android.resource://" + activity?.packageName + "/raw/letters_stops")
        // Playback starts only once the player reports the video is prepared.
        binding.mediaView.setOnPreparedListener {
            binding.mediaView.start()
        }
        binding.mediaView.setOnCompletionListener {
            completed = true
        }
    }

}
