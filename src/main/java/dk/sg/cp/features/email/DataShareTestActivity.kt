/*
 * Provides a test screen that writes sample sharing values into AppSettings and reads person rows
 * from other apps' content providers. Each fetch button starts a coroutine on the IO dispatcher,
 * builds a provider URI, and queries it through fetchUserListViaUri. It then switches to the main
 * dispatcher to toast the first row's email. Failures are only logged, and an empty result shows
 * nothing.
 */
package dk.sg.cp.features.email

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.MvpAppCompatActivity

class DataShareTestActivity :  MvpAppCompatActivity() {

    /**
     * Binds the five buttons to their handlers. The layout must define every id, because calling
     * setOnClickListener on a missing view throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_share_test)

        findViewById<Button>(R.id.btnSaveData).setOnClickListener {
            addUserData()
        }

        findViewById<Button>(R.id.btnFetchFotex).setOnClickListener {
            fetchFotexData()
        }

        findViewById<Button>(R.id.btnFetchBilka).setOnClickListener {
            fetchBilkaData()
        }
        findViewById<Button>(R.id.btnFetchNEtto).setOnClickListener {
            fetchNettoData()
        }
        findViewById<Button>(R.id.btnFetchCS).setOnClickListener {
            fetchCSData()
        }
    }

    /**
     * Stores a fixed email and a true cards flag in AppSettings. The toast only confirms that the
     * assignments ran, and any exception is logged rather than shown.
     */
    private fun addUserData() {
        try {
            AppSettings.emailToShare = "tester@mail.example"
            AppSettings.haveCardsToShare = true
            App.toast("User Inserted")
        } catch (e: Exception) {
            Log.d("TAG", "addUserData: ${e.message}")
        }
    }

    private fun fetchFotexData() {
        // The query runs on the IO dispatcher because contentResolver.query can block. This scope
        // is created per click and is not tied to the activity, so the job continues if the screen
        // closes.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val users = fetchUserListViaUri(getFotexUriForFlavor(), "fotex")

                // Toasts must run on the main thread. Only the first person's email is shown, even
                // when the provider returns several rows.
                withContext(Dispatchers.Main) {
                    if (users.isNotEmpty()) {
                        App.toast(users[0].email)
                    }
                }
            } catch (e: Exception) {
                Log.d("TAG", "fetchFotexData: ${e.message}")
            }
        }
    }

    /**
     * Follows the same flow as fetchFotexData, with a different provider URI and brand tag.
     */
    private fun fetchBilkaData() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val users = fetchUserListViaUri(getBilkaUriForFlavor(), "bilka")

                withContext(Dispatchers.Main) {
                    if (users.isNotEmpty()) {
                        App.toast(users[0].email)
                    }
                }
            } catch (e: Exception) {
                Log.d("TAG", "fetchBilkaData: ${e.message}")
            }
        }
    }

    private fun fetchNettoData() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val users = fetchUserListViaUri(getNettoUriForFlavor(), "netto")

                withContext(Dispatchers.Main) {
                    if (users.isNotEmpty()) {
                        App.toast(users[0].email)
                    }
                }
            } catch (e: Exception) {
                Log.d("TAG", "fetchNettoData: ${e.message}")
            }
        }
    }

    private fun fetchCSData() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val users = fetchUserListViaUri(getClubSallingUriForFlavor(), "cs")

                withContext(Dispatchers.Main) {
                    if (users.isNotEmpty()) {
                        App.toast(users[0].email)
                    }
                }
            } catch (e: Exception) {
                Log.d("TAG", "fetchNettoData: ${e.message}")
            }
        }
    }

    /**
     * Queries all columns with no selection or sort order and turns each row into a Person tagged
     * with brand. A null cursor or zero rows yields an empty list.
     */
    private fun fetchUserListViaUri(uri: Uri, brand: String): MutableList<Person> {
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        val userList: MutableList<Person> = ArrayList()

        // moveToFirst is false when there are no rows, so the loop runs only when at least one row
        // exists.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                val id = cursor.getInt(cursor.getColumnIndex("id"))
                val email = cursor.getString(cursor.getColumnIndex("email"))
                val haveCards = cursor.getString(cursor.getColumnIndex("haveCards"))

                // "true" or "1" gives true. "0", "yes", "TRUE" or null gives false.
                val haveCardsBool = haveCards == "true" || haveCards == "1"

                // A null email throws here. The exception propagates to the calling fetch method's
                // catch, which logs it, so no toast appears.
                val p = Person(id, email!!, haveCardsBool, brand)
                userList.add(p)
                cursor.moveToNext()
            }
            cursor.close()
        } else {
            Log.d("TAG", "No data found")
        }

        return userList
    }

    private fun getFotexUriForFlavor(): Uri {
        val authority =
            "content://" + (if ("p" == "p") "dk.telvetro.foetex" else "dk.telvetro.foetex.p") + ".myProvider" + "/person_entity"
        return Uri.parse(authority)
    }

    private fun getBilkaUriForFlavor(): Uri {
        val authority =
            "content://" + (if ("p" == "p") "dk.bilka.app.release" else "dk.bilka.app.release.p") + ".myProvider" + "/person_entity"
        return Uri.parse(authority)
    }

    private fun getNettoUriForFlavor(): Uri {
        val authority =
            "content://" + (if ("p" == "p") "dk.telvetro.netto" else "dk.telvetro.netto.p") + ".myProvider" + "/person_entity"
        return Uri.parse(authority)
    }

    private fun getClubSallingUriForFlavor(): Uri {
        val authority =
            "content://" + (if ("p" == "p") "dk.telvetro.clubsalling" else "dk.telvetro.clubsalling.p") + ".myProvider" + "/person_entity"
        return Uri.parse(authority)
    }
}
