/*
 * Gives static access to resources through the context from ParametersProvider. It covers themed
 * wrappers and inflaters on R.style.SagTheme, string, boolean and integer config values looked up
 * by id or name, and a cached reflection check for Firebase Crashlytics.
 */
package dk.telvetro.scanandgo.sdk

import android.content.Context
import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import dk.telvetro.scanandgo.lib.R

class ResourceProvider {

	companion object {

		private var crashlyticsChecked = false

		private var localizedStrings: LocalizedStringsProvider? = null

		fun setLocalizedStrings(): LocalizedStringsProvider? = localizedStrings

		private var hasCrashlytics = true

		val contextThemeWrapper: ContextThemeWrapper
			get() = ContextThemeWrapper(ParametersProvider.getContext(), R.style.SagTheme)

		/**
		 * Evaluated once, when the companion is first initialized, so ParametersProvider must
		 * already hold a context by then.
		 */
		val theme: Resources.Theme = contextThemeWrapper.theme

		fun getThemedInflater(layoutInflater: LayoutInflater) = layoutInflater.cloneInContext(contextThemeWrapper)

		fun getConfigValueString(id: Int): String = ParametersProvider.getContext().getString(id)

		fun getConfigValueString(key: String): String {
			// getIdentifier returns 0 for an unknown key, and getString(0) then throws
			// Resources.NotFoundException.
			val resourceId = ParametersProvider.getContext().resources.getIdentifier(key, "string",
				ParametersProvider.getContext().packageName)
			return getConfigValueString(resourceId)
		}

		fun getConfigValueBoolean(id: Int) = ParametersProvider.getContext().resources.getBoolean(id)

		fun getConfigValueInt(id: Int) = ParametersProvider.getContext().resources.getInteger(id)

		fun hasCrashlytics(): Boolean {
			// Once the first check has finished, the stored answer is returned without reflection.
			if (crashlyticsChecked) {
				return hasCrashlytics
			}
			hasCrashlytics = hasClass("com.google.firebase.crashlytics.FirebaseCrashlytics")
			crashlyticsChecked = true
			return hasCrashlytics
		}

		private fun hasClass(name: String): Boolean {
			return try {
				Class.forName(name) //calling Class.forName will load the class in memory
				true //no exception raised at this point
			} catch (e: Throwable) {
				false //exception raised meaning class is not present
			}

		}
	}
}
