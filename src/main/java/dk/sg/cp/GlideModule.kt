package dk.sg.cp

import com.bumptech.glide.module.AppGlideModule

/**
 * Glide finds this module by annotation processing, so it has no direct callers.
 */
@Suppress("unused")
@dk.sg.cp.GlideModule
class GlideModule : AppGlideModule()
