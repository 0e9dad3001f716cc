/*
 * Queries four content providers for person rows, decrypts each email with AESUtils and picks one
 * Person to return. Each provider URI comes from BuildConfig.FLAVOR, so flavor "p" and all other
 * flavors query different authorities. fetchUserData queries all four providers and merges three
 * of the lists, chosen by BrandingUtil flags. It then prefers users with cards and breaks ties
 * with a brand order that also depends on BrandingUtil flags. Rows whose email decrypts to null
 * are dropped.
 */
package dk.sg.cp.features.email

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log

import androidx.core.net.toUri

import dk.sg.cp.BuildConfig
import dk.sg.cp.helpers.BrandingUtil

import helpers.AESUtils

class UserDataManger {


    fun fetchUserData(context: Context): Person? {
        // Use flavor-dependent authority
        val uriFotex = getFotexUriForFlavor()
        val uriBilka = getBilkaUriForFlavor()
        val uriNetto = getNettoUriForFlavor()
        val uriClubSalling = getClubSallingUriForFlavor()

        // Fetch users from each brand separately
        val fotexUsers = fetchUserListViaUri(context, uriFotex, "fotex")
        val bilkaUsers = fetchUserListViaUri(context, uriBilka, "bilka")
        val nettoUsers = fetchUserListViaUri(context, uriNetto, "netto")
        val clubSallingUsers = fetchUserListViaUri(context, uriClubSalling, "cs")



        // The flags are tested in order: isAnimationSupported leaves out fotexUsers, isShowClubs
        // leaves out bilkaUsers, and otherwise nettoUsers is left out; all four providers are
        // still queried.
        val allUsers = mutableListOf<Person>()

        if (BrandingUtil.isAnimationSupported) {
            allUsers.addAll(bilkaUsers)
            allUsers.addAll(nettoUsers)
            allUsers.addAll(clubSallingUsers)
        }
        else if(BrandingUtil.isShowClubs) {
            allUsers.addAll(fotexUsers)
            allUsers.addAll(nettoUsers)
            allUsers.addAll(clubSallingUsers)
        }
        else{
            allUsers.addAll(fotexUsers)
            allUsers.addAll(bilkaUsers)
            allUsers.addAll(clubSallingUsers)

        }

        val usersWithCards = allUsers.filter { it.haveCards }


        // ifEmpty falls back to every merged user when nobody has cards, so card holders win only
        // when at least one exists.
        val candidateUsers = usersWithCards.ifEmpty { allUsers }

        // A single candidate is returned as is, and an empty list gives null.
        return when {
            candidateUsers.size == 1 -> candidateUsers.first()
            candidateUsers.isNotEmpty() -> {
                // Brand priority depends on the current app's branding
                if(BrandingUtil.isShowLangPicker) {
                    // compareBy puts false before true, so a user matching the first tag sorts
                    // first, then the second, then the third. Example: with candidates tagged "cs"
                    // and then "bilka", the keys are (true, true, false) and (true, false, true),
                    // so "bilka" wins. sortedWith is stable, so users with equal keys keep their
                    // merge order. isShowLangPicker is tested here but plays no part in the merge
                    // step.
                    candidateUsers.sortedWith(
                        compareBy(
                            { it.brand != "fotex" },
                            { it.brand != "bilka" },
                            { it.brand != "cs" }
                        )
                    ).first()
                }
                else if(BrandingUtil.isAnimationSupported) {
                    candidateUsers.sortedWith(
                        compareBy(
                            { it.brand != "netto" },
                            { it.brand != "bilka" },

                            { it.brand != "cs" }
                        )
                    ).first()
                }
                else if(BrandingUtil.isShowClubs) {
                    candidateUsers.sortedWith(
                        compareBy(
                            { it.brand != "netto" },
                            { it.brand != "fotex" },
                            { it.brand != "cs" }
                        )
                    ).first()
                }
                else {
                    // With none of the three flags set, the first user in merge order wins.
                    candidateUsers.first()

                }
            }
            else -> null
        }
    }

    private fun fetchUserListViaUri(
        context: Context,
        uri: Uri,
        brand: String
    ): List<Person> {
        // A null projection, selection and sort order return every column of every row.
        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        val userList = mutableListOf<Person>()

        // A null or empty cursor yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                val encryptEmail = cursor.getString(cursor.getColumnIndex("email"))
                // decrypt is an AESUtils extension on String, reached through the with scope.
                val decryptedEmail = with(AESUtils) { encryptEmail.decrypt("AES_KEY_PLACEHOLDER") }
                if (decryptedEmail != null) {
                    val id = cursor.getInt(cursor.getColumnIndex("id"))
                    val haveCardsRaw = cursor.getString(cursor.getColumnIndex("haveCards"))
                    // The column is read as text, and only "true" or "1" count as having cards.
                    val haveCards = haveCardsRaw == "true" || haveCardsRaw == "1"
                    userList.add(Person(id, decryptedEmail, haveCards, brand))
                }
                cursor.moveToNext()
            }
            cursor.close()
        } else {
            Log.d("TAG", "No data found")
        }
        return userList
    }

    private fun getFotexUriForFlavor(): Uri {
        // Flavor "p" uses the bare authority and any other flavor appends ".p"; the path after it
        // is the same for all four providers.
        val flavor=BuildConfig.FLAVOR
        val authority = when (flavor) {
            "p" -> "dk.telvetro.foetex"
            else -> "dk.telvetro.foetex.p"
        }
        return "content://$authority.myProvider/person_entity".toUri()
    }

    private fun getBilkaUriForFlavor(): Uri {
        val flavor=BuildConfig.FLAVOR
        val authority = when (flavor) {
            "p" -> "dk.bilka.app.release"
            else -> "dk.bilka.app.release.p"
        }
        return "content://$authority.myProvider/person_entity".toUri()
    }

    private fun getNettoUriForFlavor(): Uri {
        val flavor=BuildConfig.FLAVOR
        val authority = when (flavor) {
            "p" -> "dk.telvetro.netto"
            else -> "dk.telvetro.netto.p"
        }
        return "content://$authority.myProvider/person_entity".toUri()
    }

    private fun getClubSallingUriForFlavor(): Uri {
        val flavor=BuildConfig.FLAVOR
        val authority = when (flavor) {
            "p" -> "dk.telvetro.clubsalling"
            else -> "dk.telvetro.clubsalling.p"
        }
        return "content://$authority.myProvider/person_entity".toUri()
    }




}
