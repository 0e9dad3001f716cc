/*
 * Loads a drawable resource into this ImageView through Glide, returning the Glide target.
 */
package dk.sg.cp.ext

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ViewTarget
import dk.sg.cp.GlideApp

fun ImageView.loadFromResource(iconRes: Int): ViewTarget<ImageView, Drawable> {
    return GlideApp.with(this)
            .load(iconRes)
            .into(this)
}
