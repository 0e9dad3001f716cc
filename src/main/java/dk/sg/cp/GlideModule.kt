/*
 * Registers the app's Glide module with Glide's annotation processor, adding no custom
 * configuration.
 */
package dk.sg.cp

import com.bumptech.glide.module.AppGlideModule

@Suppress("unused")
@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
