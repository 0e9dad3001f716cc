/*
 * Plays one YouTube video inside a fragment, using custom controls in place of the player's own.
 * onViewCreated shows a progress view and calls configure, which ties the player view to the
 * fragment lifecycle and initializes it with the listener. When the player is ready, the listener
 * mutes it, swaps the spinner for the controls, loads the video id parsed from videoUrl and wires
 * the play/pause, mute and seek controls. Player callbacks then keep the seek bar and the
 * play/pause icon in sync, and playerTracker supplies the state that the play/pause button reads.
 */
package dk.sg.cp.features.newsfeed.ui

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentNewsFeedVideoBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.newsfeed.ui.widgets.CustomPlayerUiController
import dk.sg.cp.helpers.YoutubeLink

class NewsFeedVideoFragment : BaseFragment<FragmentNewsFeedVideoBinding>(
    FragmentNewsFeedVideoBinding::inflate
) {
    /**
     * Must be assigned before the player becomes ready, because onReady reads it and reading an
     * unassigned lateinit property throws.
     */
    lateinit var videoUrl: String
    /**
     * Runs when the close button is tapped and does nothing by default.
     */
    var onQuit: (() -> Unit) = {}

    private val playerTracker = YouTubePlayerTracker()
    /**
     * Mirrors the player's mute state, because the mute button toggles from this flag instead of
     * asking the player; it starts true to match the mute call in onReady.
     */
    private var isMuted = true
    private var currentSec = 0f
    private var durationSec = 0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressView.visibility = View.VISIBLE
        configure()
    }

    fun configure() {
        useDarkStatusBarText()
        binding.viewBtnCloseVideoPlayer.setOnClickListener { onQuit.invoke() }
        // Observing the lifecycle lets the player view follow the fragment's lifecycle events.
        lifecycle.addObserver(binding.youTubePlayerView)
        val iFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(0)
            .rel(0)
            .ivLoadPolicy(3)
            .ccLoadPolicy(1)
            .build()
        // The true argument is the library's flag for handling network events.
        binding.youTubePlayerView.initialize(listener, true, iFramePlayerOptions)
    }

    private val listener = object : AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            super.onReady(youTubePlayer)

            isMuted = true
            youTubePlayer.mute()
            binding.ivMuteUnMute.setImageResource(R.drawable.ic_icon_mute)

            binding.progressView.setVisible(false)

            binding.layoutCustomControls.setVisible(true)

            val defaultPlayerUiController =
                binding.youTubePlayerView.inflateCustomPlayerUi(R.layout.news_feed_custom_player_controller)
            youTubePlayer.addListener(
                CustomPlayerUiController(requireContext(), defaultPlayerUiController)
            )


            // The tracker records the latest player state, so the play/pause click can choose
            // between pause and play.
            youTubePlayer.addListener(playerTracker)

            // If no id can be extracted, onReady returns here, so no video loads and the play,
            // mute and seek listeners below are never attached.
            val videoId: String = YoutubeLink.extractYTId(videoUrl.trim()) ?: return
            youTubePlayer.loadVideo(videoId, 0f)

            binding.ivPlayPause.setOnClickListener {
                if (playerTracker.state == PlayerConstants.PlayerState.PLAYING) {
                    youTubePlayer.pause()
                } else {
                    youTubePlayer.play()
                }
            }

            binding.ivMuteUnMute.setOnClickListener {
                if (isMuted) {
                    isMuted = false
                    youTubePlayer.unMute()
                    binding.ivMuteUnMute.setImageResource(R.drawable.ic_icon_un_mute)
                } else {
                    isMuted = true
                    youTubePlayer.mute()
                    binding.ivMuteUnMute.setImageResource(R.drawable.ic_icon_mute)
                }
            }

            // Seek bar units are whole seconds, with max set by onVideoDuration and progress set
            // by onCurrentSecond.
            binding.seekBar.progress = 0
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, byUser: Boolean) {
                    // Setting progress from onCurrentSecond also fires this callback with byUser
                    // false, so this check stops the player from seeking to its own position on
                    // every tick.
                    if (byUser) {
                        youTubePlayer.seekTo(progress.toFloat())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }

        override fun onStateChange(
            youTubePlayer: YouTubePlayer,
            state: PlayerConstants.PlayerState
        ) {
            // Other states, such as buffering or ended, leave the icon unchanged.
            if (state == PlayerConstants.PlayerState.PLAYING) {
                binding.ivPlayPause.setImageResource(R.drawable.icon_player_pause)
            }
            if (state == PlayerConstants.PlayerState.PAUSED) {
                binding.ivPlayPause.setImageResource(R.drawable.icon_player_play)
            }
        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            binding.progressView.setVisible(false)
            binding.layoutCustomControls.setVisible(false)
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {

            currentSec = second
            // The value is truncated to whole seconds, so 12.8 becomes 12.
            binding.seekBar.progress = second.toInt()
        }

        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
            durationSec = duration
            binding.seekBar.max = duration.toInt()
        }

    }
}
