package com.elrilix.sdk.publicationviewer.paged

import androidx.fragment.app.Fragment

/**
 * Base of screens that page through a publication; the app tells them apart from other screens by
 * this type.
 */
open class PagedPublicationFragment : Fragment()
