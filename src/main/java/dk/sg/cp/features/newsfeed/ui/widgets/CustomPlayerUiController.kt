package dk.sg.cp.features.newsfeed.ui.widgets

import android.content.Context
import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import dk.sg.cp.R

/**
 * The custom player UI laid over the news video: its panel takes the taps, so the player's own
 * web controls stay out of reach and the screen's controls drive playback.
 */
class CustomPlayerUiController(@Suppress("UNUSED_PARAMETER") context: Context, customPlayerUi: View) : AbstractYouTubePlayerListener() {
    private val panel: View = customPlayerUi.findViewById(R.id.panel)

    init {
        panel.isClickable = true
    }
}
