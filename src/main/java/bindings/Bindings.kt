package bindings

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import playerui.PlayerView
import com.nortano.app.ui.nav.BottomTabBar
import q5.RecyclerView

// activity_main
class ActivityMainBinding(val root: ConstraintLayout, val bottomNav: BottomTabBar, val navBar: FrameLayout, val navHost: FragmentContainerView)

// activity_player
class PlayerBinding(
    val root: View,
    val nextEpisodeOverlay: View,
    val nextEpisodeLabel: TextView,
    val countdownText: TextView,
    val cancelNextButton: Button,
    val playerView: PlayerView,
)

// fragment_screen
class ScreenBinding(val root: LinearLayout, val back: Button, val infoBar: LinearLayout, val close: Button, val primaryView: TextView, val list: RecyclerView)
