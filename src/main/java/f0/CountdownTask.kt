package f0

import com.nortano.app.ui.player.PlayerActivity
import kotlin.jvm.internal.Ref
import xyz.moviebay.app.R

// Counts down once a second in countdownText and plays the next episode at zero.
class CountdownTask(val kind: Int, val counter: Ref.IntRef, val activity: PlayerActivity) : Runnable {
    override fun run() {
        counter.element--
        if (counter.element <= 0) {
            activity.playNext()
            return
        }
        activity.binding.countdownText.text = activity.getString(R.string.player_playing_next, counter.element)
        activity.handler.postDelayed(this, 1000)
    }
}
