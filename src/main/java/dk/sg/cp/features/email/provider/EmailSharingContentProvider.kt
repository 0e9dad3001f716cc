/*
 * Shares the stored email address and a card flag with other apps as a one-row cursor, with the
 * email encrypted under sharingKey through AESUtils. onCreate opens the package-named private
 * preferences, and query reads two keys from them, so query depends on onCreate having found a
 * context. Insert, delete and update change nothing.
 */
package dk.sg.cp.features.email.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import helpers.AESUtils

class EmailSharingContentProvider : ContentProvider() {

    companion object {
        const val sharingKey = "<SHARING_KEY>"
        const val AUTHORITY = "com.example.app.release.myProvider"
        private const val HAVE_CARDS_KEY = "is_have_cards_to_share"
        private const val EMAIL_KEY = "email_to_share"
    }

    /**
     * Assigned only in onCreate. If that failed, the first read in query throws
     * UninitializedPropertyAccessException, which is caught, so the result is an empty cursor.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Returns false when no context is attached, and the preferences then stay unassigned.
     */
    override fun onCreate(): Boolean {
        context?.let {
            sharedPreferences = it.getSharedPreferences(
                context!!.packageName,
                Context.MODE_PRIVATE
            )

            return true

        }

        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {

        // The row array below must follow this column order.
        val cols = arrayOf("id", "email", "haveCards")

        val cursor = MatrixCursor(cols)
        try {
            var email = ""
            // Each read is guarded on its own, so a failure such as a ClassCastException from a
            // key holding another type only falls back to that key's default.
            try {
                email = sharedPreferences.getString(EMAIL_KEY, "") ?: ""
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            var haveCards = false
            try {
                haveCards = sharedPreferences.getBoolean(HAVE_CARDS_KEY, false)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // An empty email gives zero rows: callers get an empty cursor, never null, and the
            // card flag is never shared without an email.
            if (email.isNotEmpty()) {
                // If encryption throws, the outer catch returns the cursor without the row.
                email = with(AESUtils) { email.encrypt(sharingKey) }
                // There is at most one row, and its id is always 0.
                cursor.addRow(arrayOf<Any?>(0, email, haveCards))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cursor
    }

    override fun getType(uri: Uri): String {
        // The same MIME type is returned for every uri.
        return "vnd.android.cursor.dir/$AUTHORITY.person_entity"
    }

    /**
     * Insert ignores its input and always returns null. Delete and update below report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
