/*
 * Implements the user settings API by passing each profile read and write straight to an injected
 * use case, and turns Failure results into an empty list or null. Construction registers the
 * instance on the default EventBus, which delivers speed-calibration events to it on a background
 * thread. A success writes the new speed factor into the profile on an IO coroutine and reports to
 * the single listener. A failure only reports. onDestroy cancels that coroutine scope, drops the
 * listener and unregisters from the bus.
 */
package se.daltaria.tt2.internal.controllers.usersettings

import android.content.Context

import androidx.lifecycle.LiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent.OnSpeedCalibration
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.profiles.CreateTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.DeleteTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfileByIdUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfilesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.SetTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.UpdateTT2ProfileUseCase
import se.daltaria.tt2_domain.model.central.TT2Client
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.usersettings.TT2UserProfile
import se.daltaria.tt2_domain.usersettings.UserSettings

internal class UserSettingsControllerImpl(
	val context: Context,
	private val getTT2ProfilesUseCase: GetTT2ProfilesUseCase,
	private val getTT2ProfileByIdUseCase: GetTT2ProfileByIdUseCase,
	private val createTT2ProfileUseCase: CreateTT2ProfileUseCase,
	private val updateTT2ProfileUseCase: UpdateTT2ProfileUseCase,
	private val deleteTT2ProfileUseCase: DeleteTT2ProfileUseCase,
	private val setTT2ProfileUseCase: SetTT2ProfileUseCase,
	private val getCurrentTT2ProfileUseCase: GetCurrentTT2ProfileUseCase,
	private val getCurrentTT2ProfileLiveDataUseCase: GetCurrentTT2ProfileLiveDataUseCase
) : InternalUserSettingsController {

	companion object {
		private const val TAG = "UserSettingsControllerImpl"
	}

	/**
	 * Only one listener is kept: setListener replaces any earlier one, and onDestroy sets it back
	 * to null. While it is null, calibration results are dropped.
	 */
	private var listener: UserSettings.Listener? = null

	/**
	 * SupervisorJob stops one failed profile update from cancelling the scope, so later
	 * calibration updates can still launch.
	 */
	private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

	/**
	 * Asks the use case again on every access; nothing is cached here.
	 */
	override val currentUserProfile: TT2UserProfile?
		get() = getCurrentTT2ProfileUseCase.invoke()

	/**
	 * Casts whatever LiveData the use case returns to the public element type, without a check.
	 */
	@Suppress("UNCHECKED_CAST")
	override val currentUserProfileLiveData: LiveData<TT2UserProfile>
		get() = getCurrentTT2ProfileLiveDataUseCase.invoke() as LiveData<TT2UserProfile>

	/**
	 * Returns the same object it was given, after setting it as the current profile.
	 */
	override fun setUserProfile(profile: TT2UserProfile): TT2UserProfile {
		setTT2ProfileUseCase.invoke(profile)
		return profile
	}

	override suspend fun updateProfile(profileId: String, tags: Map<String, String>, speedFactors: Map<String, Float>) {
		updateTT2ProfileUseCase.invoke(profileId, tags, speedFactors)
	}

	/**
	 * A Failure is swallowed, so callers cannot tell an error apart from having no profiles.
	 */
	override suspend fun getProfiles(): List<TT2UserProfile> {
		return when (val result = getTT2ProfilesUseCase.invoke()) {
			is OperationResult.Failure -> listOf()
			is OperationResult.Success -> result.result
		}
	}

	/**
	 * Any Failure becomes null, so a null result does not say why nothing came back.
	 */
	override suspend fun getProfileById(id: String): TT2UserProfile? {
		return when(val result = getTT2ProfileByIdUseCase.invoke(id)) {
			is OperationResult.Failure -> null
			is OperationResult.Success -> result.result
		}
	}

	override suspend fun createProfile(profileId: String, tags: Map<String, String>, speedFactors: Map<String, Float>) {
		createTT2ProfileUseCase.invoke(profileId, tags, speedFactors)
	}

	override suspend fun deleteProfile(profileId: String) {
		deleteTT2ProfileUseCase.invoke(profileId)
	}

	/**
	 * Clearing means setting the current profile to null through the same use case that sets it.
	 */
	override fun clear() {
		setTT2ProfileUseCase.invoke(null)
	}

	override fun setListener(listener: UserSettings.Listener) {
		this.listener = listener
	}

	/**
	 * Registration happens at construction, so events can arrive before setListener is called, and
	 * their results then reach no listener.
	 */
	init {
		EventBus.getDefault().register(this)
	}

	/**
	 * BACKGROUND keeps this handler off the main thread, so the listener is called from a
	 * background thread.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	fun onSpeedCalibration(event: OnSpeedCalibration) {
		if (event is OnSpeedCalibration.Failure) {
			TT2Log.w("$TAG.onSpeedCalibration.Failure(${event.message}) ")
			// The text is passed both as the message and as a new Exception cause, because the
			// event carries no exception of its own.
			listener?.onSpeedCalibrationResult(OperationResult.Failure(OperationResult.Error.Other(message = event.message, cause = Exception(event.message))))
		} else if (event is OnSpeedCalibration.Success) {
			TT2Log.w("$TAG.onSpeedCalibration.Success(${event.profileId}) ")
			// The update sends null tags and a one-entry map from this model name to the new
			// factor, so only that model's speed factor is targeted.
			scope.launch {
				updateTT2ProfileUseCase.invoke(
					profileId = event.profileId,
					tags = null,
					speedFactors = mapOf(event.mlModelName to event.speedFactor)
				)
			}
			// Success is reported right after launching, so the profile update may not have run
			// yet when the listener is called.
			listener?.onSpeedCalibrationResult(OperationResult.Success(event.profileId))
		}
	}

	override fun initConnection(clientId: Long, dataServerConnection: TT2Client.DataServerConnection?) {
		// Does nothing
	}

	override fun onDestroy() {
		TT2Log.d("TT2.$TAG onDestroy: $this")
		// Cancelling first stops any pending profile update from running after teardown.
		scope.cancel()
		listener = null
		// Exceptions from unregister are swallowed, so teardown still completes.
		try { EventBus.getDefault().unregister(this) } catch (e: Exception) {}
	}

}
