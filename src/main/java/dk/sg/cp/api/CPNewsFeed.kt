/*
 * Holds one news feed entry with its content items, texts, media links, colours and navigation
 * target as a Java-serializable value.
 */
package dk.sg.cp.api

import java.io.Serializable

/**
 * Every parameter has a default, so it can be built without arguments; the var fields can change
 * later and count in equals and hashCode, so changing them breaks lookups in hash sets or maps.
 */
data class CPNewsFeed(val content: List<CPNewsFeedContent> = emptyList(),
                      val expiryDate:String="",
                      val id: String = "",
                      val expiryDateTxt:String="",
                      val myStoreTitle: String = "",
                      val newTitleTxt: String = "",
                      val previewImageUrl: String = "",
                      val imageUrl: String = "",
                      val videoUrl: String = "",
                      val showExpiryLabel: String = "",
                      val titleTxt: String = "",
                      val tumbnailColor: String = "",
                      val textColor: String = "",
                      var type: String = "",
                      var actionType: String = "",
                      var inAppFeature: String = "",
                      var webViewTitle: String = "",
                      var url: String = "",
                      val order: Int = 0) : Serializable
