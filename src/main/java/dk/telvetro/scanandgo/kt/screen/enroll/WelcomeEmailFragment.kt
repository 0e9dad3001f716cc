/*
 * Enrollment step for entering an email: the field is prefilled with Preferences.lastUsedEmail,
 * and a Next click hands the text to successListener only when the field validates. The keyboard
 * Done action triggers the same Next click, so both routes share one validation path.
 */
package dk.telvetro.scanandgo.kt.screen.enroll

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentEnrollWelcomeBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class WelcomeEmailFragment : BaseFragment<FragmentEnrollWelcomeBinding>(FragmentEnrollWelcomeBinding::inflate)
{
    /**
     * The default does nothing, so the email is dropped unless a caller assigns a handler.
     */
    var successListener: (String) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    override val statusBarColorAttribute: Int
        get() = R.attr.bgColor14

    private fun configure()
    {
        binding.emailField.setText(Preferences.lastUsedEmail)

        binding.btnNext.onClick {
            if (binding.emailField?.validate() == true)
            {
                successListener(binding.emailField.getText())
            }
        }

        binding.emailField.setOnEditorActionListener { _, actionCode, _ ->
            if (actionCode == EditorInfo.IME_ACTION_DONE)
            {
                binding.btnNext?.performClick()
            }
            // Returning false leaves the Done action unconsumed, so the field's default handling
            // still runs.
            return@setOnEditorActionListener false
        }
    }
}
