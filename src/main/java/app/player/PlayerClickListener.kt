package app.player

import android.view.View
import com.nortano.app.ui.player.PlayerActivity

// kind: 7 plays the next episode now, 8 cancels it
class PlayerClickListener(val activity: PlayerActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 7) activity.playNext() else activity.cancelNext()
    }
}
