/*
 * Gson payload: latest-update text plus store and news lists, with JSON key MyStore read into
 * storesList.
 */
package dk.sg.cp.api

import com.google.gson.annotations.SerializedName

data class CPNewsResponse (
    @SerializedName("newsfeedLatestUpdate") val newsfeedLatestUpdate: String = "",
    @SerializedName("MyStore") val storesList: List<CPNewsMyStore> = emptyList<CPNewsMyStore>(),
    @SerializedName("News") val news: List<CPNewsFeed> = emptyList<CPNewsFeed>()
)
