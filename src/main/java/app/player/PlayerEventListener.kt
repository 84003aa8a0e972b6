/*
 * Reacts to player callbacks for `PlayerActivity`. When playback ends and a next episode is
 * pending, it shows an overlay labelled with the season and episode and schedules a countdown task
 * on the activity's handler one second later. It also shows a toast on errors, swaps the small
 * play/pause icon, and sets the screen orientation from the video size. All the state it changes
 * lives on the activity.
 */
package app.player

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import com.nortano.app.ui.player.PlayerActivity
import f0.CountdownTask
import kotlin.jvm.internal.Ref
import xyz.moviebay.app.R

class PlayerEventListener(private val activity: PlayerActivity) : Player.Listener {

    // State 4 is the end of playback
    override fun onPlaybackStateChanged(playbackState: Int) {
        // A `nextEpisode` of zero or less shows no overlay.
        if (playbackState == 4 && activity.nextEpisode > 0) {
            activity.binding.nextEpisodeOverlay.visibility = View.VISIBLE
            // For example, season 1 episode 3 gives "S01 E03".
            activity.binding.nextEpisodeLabel.text = String.format("S%02d E%02d", activity.nextSeason, activity.nextEpisode)
            // The counter sits in an `IntRef` so that this same mutable object is passed to
            // `CountdownTask`.
            val countDown = Ref.IntRef().apply { element = 5 }
            activity.binding.countdownText.text = activity.getString(R.string.player_playing_next, countDown.element)
            activity.binding.nextEpisodeOverlay.setOnClickListener(PlayerClickListener(activity, 7))
            activity.binding.cancelNextButton.setOnClickListener(PlayerClickListener(activity, 8))
            activity.countdownRunnable = CountdownTask(15, countDown, activity)
            activity.handler.postDelayed(activity.countdownRunnable!!, 1000)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Toast.makeText(activity, R.string.player_error, Toast.LENGTH_SHORT).show()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val rp = activity.findViewByName("playSmall")
        if (rp is ImageButton) rp.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // An unknown size with a zero side is ignored, and a square video counts as landscape.
        if (videoSize.width > 0 && videoSize.height > 0) {
            val isPortrait = videoSize.height > videoSize.width
            activity.requestedOrientation = if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }
}
