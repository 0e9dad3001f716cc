/*
 * A bottom sheet that lets the user choose between two camera preview engines, stored in
 * ScannerPreferences. When the view is created, the radio group is checked to match the stored
 * mode. After that, a listener saves the new choice, dismisses the sheet and passes the type to
 * onChange. A host that wants to react should assign onChange before the user picks.
 */
package dk.telvetro.scanandgo.scanner.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dk.telvetro.scanandgo.scanner.R
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.camera.CameraPreviewType
import dk.telvetro.scanandgo.scanner.databinding.FragmentSelectCameraEngineBinding

class SelectCameraEngineBottomFragment : BottomSheetDialogFragment() {

	private lateinit var binding : FragmentSelectCameraEngineBinding

	/**
	 * Defaults to a no-op, so a pick with no callback assigned only updates the preference.
	 */
	var onChange : (CameraPreviewType) -> Unit = {}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(0, R.style.BottomSheetsDialogTheme)
	}

	override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
		binding = FragmentSelectCameraEngineBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		configure()
	}

	private fun configure() {
		// The initial check runs before the listener is attached, so restoring the saved mode
		// doesn't save, dismiss or notify.
		setCheck()
		binding.cameraRadio.setOnCheckedChangeListener { _, i ->
			val type = if (i == R.id.cameraX) CameraPreviewType.CAMERAX else CameraPreviewType.CAMERA_LIB
			ScannerPreferences.cameraPreviewMode = type
			// Dismisses without throwing if the fragment's state is already saved.
			this.dismissAllowingStateLoss()
			onChange(type)
		}
	}

	private fun setCheck() {
		val cameraPreviewMode = ScannerPreferences.cameraPreviewMode
		when (cameraPreviewMode) {
			// Any stored mode other than CAMERAX, including the fallback, shows the oldCamera
			// option.
			CameraPreviewType.CAMERAX -> binding.cameraRadio.check(R.id.cameraX)
			else                      -> binding.cameraRadio.check(R.id.oldCamera)
		}
	}
}
