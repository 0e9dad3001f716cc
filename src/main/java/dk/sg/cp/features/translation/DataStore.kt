package dk.sg.cp.features.translation

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's preferences store for downloaded translations.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "translations")
