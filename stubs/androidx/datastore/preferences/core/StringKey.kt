// Stand-in shim for DataStore 1.0.0, whose stringKey exists only as a JVM name: the Kotlin name
// the app calls, handing on to stringPreferencesKey.
package androidx.datastore.preferences.core

fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)
