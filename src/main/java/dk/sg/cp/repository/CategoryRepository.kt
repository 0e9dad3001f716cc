/*
 * Streams the suggested product categories from Firestore to a listener and keeps pushing updates
 * until the returned registration is removed. Each snapshot either reports its error, maps its
 * documents to categories, or delivers an empty list when the snapshot is null or empty. When the
 * language picker is shown, only categories whose language matches the chosen app language code,
 * ignoring case, are passed on.
 */
package dk.sg.cp.repository

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import dk.sg.cp.AppSettings
import dk.sg.cp.Lang
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger

class CategoryRepository {

    fun getCategories(listener: CategoriesListener): ListenerRegistration {
        return Firebase.firestore.collection("p-env")
            .document(BrandingUtil.getFirestoreTenatRootDocument())
            .collection("globalSuggestedProductCategories")
            .addSnapshotListener { snapshot, exception ->
                if (exception != null) {
                    listener.onCategoriesError(exception)
                } else if (snapshot != null && !snapshot.isEmpty) {
                    val categoriesList: List<CPShoppingListCategory> = snapshot.documents.map { document -> mapToCPShoppingListCategory(document) }

                    if (BrandingUtil.isShowLangPicker) {
                        val lang: Lang = Lang.fromStringValue(AppSettings.nettoAppLang)
                        listener.onCategoriesUpdated(categoriesList.filter { category -> category.language.equals(lang.code, true) })
                    } else {
                        listener.onCategoriesUpdated(categoriesList)
                    }
                } else {
                    listener.onCategoriesUpdated(emptyList())
                }
            }
    }

    /**
     * Uses Firestore object mapping first. If that throws or yields null, it logs the failure and
     * builds the category field by field: an empty id or language when missing, 0 as the third
     * argument, and an empty list when algoliacategory is not a list.
     */
    private fun mapToCPShoppingListCategory(snapshot: DocumentSnapshot): CPShoppingListCategory {
        return snapshot.runCatching {
            toObject(CPShoppingListCategory::class.java)!!
        }.fold({
            it
        }, {
            EventLogger.logError(IllegalArgumentException("Fail to convert value ${snapshot.get("order")}", it))

            CPShoppingListCategory(snapshot.getString("id") ?: "",
                snapshot.getString("categoryname"),
                0,
                if ((snapshot.get("algoliacategory") as? List<*>) != null) snapshot.get("algoliacategory") as List<String> else listOf<String>(),
                snapshot.getString("language") ?: "")
        })
    }

    /**
     * Gets either a category list or a Firestore error from each snapshot callback.
     */
    interface CategoriesListener {

        fun onCategoriesUpdated(categories: List<CPShoppingListCategory>)

        fun onCategoriesError(exception: FirebaseFirestoreException)
    }
}
