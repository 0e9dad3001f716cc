/*
 * A welcome screen that enables the Next button only while the confirmation checkbox is ticked;
 * pressing Next stores the age confirmation and calls onNext. It also picks the checkbox font from
 * the parameters provider and theme, and shows a pending profile-deletion notice once.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.core.content.res.ResourcesCompat

import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentMainWelcomeBinding
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class FragmentWelcome : BaseFragment<FragmentMainWelcomeBinding>(FragmentMainWelcomeBinding::inflate) {
    /**
     * Mirrors the checkbox state so the click handler can test it without reading the view.
     */
    private var checked = false
    var onNext: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        binding.btnNext.isEnabled = binding.confirmCheckBox.isChecked
        checked = binding.confirmCheckBox.isChecked

        // Sets the checkbox font explicitly, resolving the light font from the theme when it is supported
        context?.let { ctx ->
            if (ParametersProvider.instance.supportsLightFontOnCheckbox) {
                val tv = TypedValue()
                ResourceProvider.theme?.resolveAttribute(R.attr.fontLight, tv, true)
                // A resource id of 0 means the theme gave no font for the attribute, so the
                // checkbox keeps its current typeface.
                if (tv.resourceId != 0) binding.confirmCheckBox.typeface = ResourcesCompat.getFont(ctx, tv.resourceId)
            } else {
                binding.confirmCheckBox.typeface = ResourcesCompat.getFont(ctx, R.font.bold)
            }
        }

        binding.confirmCheckBox.onCheckedChange { _, isChecked ->
            checked = isChecked
            binding.btnNext?.isEnabled = checked
        }
        binding.btnNext.onClick {
            // Clicks are ignored while the box is unchecked, so ageConfirmed is only ever written
            // as true here.
            if (checked) {
                Preferences.ageConfirmed = checked
                onNext()
            }
        }

        if (Preferences.requiredDeleteProfileMessage) {
            // The flag is cleared before the message shows, so the message appears once rather
            // than on every later view creation.
            Preferences.requiredDeleteProfileMessage = false
            showSuccess(R.string.DeleteUser_RequestReceived)
        }
    }
}
