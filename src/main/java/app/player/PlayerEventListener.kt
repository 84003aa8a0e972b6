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
import com.nortano.app.ui.player.PlayerActivity
import f0.CountdownTask
import kotlin.jvm.internal.Ref
import xyz.moviebay.app.R
import y2.a1_2
import y2.f0_2
import y2.j0_2

class PlayerEventListener(private val activity: PlayerActivity) : j0_2 {

    // State 4 is the end of playback
    override fun i(playbackState: Int) {
        // A `nextEpisode` of zero or less shows no overlay.
        if (playbackState == 4 && activity.nextEpisode > 0) {
            activity.binding.nextEpisodeOverlay.visibility = (View.VISIBLE)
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

    override fun p(error: f0_2) {
        Toast.makeText(activity, R.string.player_error, 0).show()
    }

    override fun G(isPlaying: Boolean) {
        val rp = activity.findViewByName("playSmall")
        if (rp is ImageButton) rp.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    override fun c(videoSize: a1_2) {
        // An unknown size with a zero side is ignored, and a square video counts as landscape.
        if (videoSize.a > 0 && videoSize.b > 0) {
            val isPortrait = videoSize.b > videoSize.a
            activity.requestedOrientation = if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }
}
