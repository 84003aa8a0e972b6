/* Stand-in for Media3's PlayerView and controls. */
package playerui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.google.android.material.datepicker.ActionClickListener
import androidx.media3.exoplayer.ExoPlayer
import q5.Adapter
import q5.RecyclerView
import q5.ViewHolder

class PlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val controls = ControlsView(context).also { addView(it) }

    var player: ExoPlayer?
        get() = controls.player
        set(value) {
            // Only hands the player to the controls; no video surface is attached, unlike Media3's
            // PlayerView.
            controls.player = value
        }

    fun showController() {
        controls.visibility = VISIBLE
        controls.resetHideTimer()
    }
}

class ControlsView(context: Context) : LinearLayout(context) {
    var player: ExoPlayer? = null
    private val hide = Runnable { visibility = GONE }
    private val overflow = LinearLayout(context)
    val settingsButton = button("Settings") { showSettingsWindow(settingsAdapter, it) }
    val settingsWindow = PopupWindow(context)
    val settingsAdapter = SettingsAdapter(this, arrayOf("Speed", "Audio"))
    /**
     * Every speed row only closes the window; playback speed is never changed, unlike Media3's
     * controls.
     */
    val speedAdapter = TrackSelectionAdapter(this, 0, listOf("0.5x", "1x", "1.5x", "2x"))
    val audioTrackAdapter = TrackSelectionAdapter(this, 2, listOf("Auto"))
    val textTrackAdapter = TrackSelectionAdapter(this, 4, listOf("Off"))
    val showOverflowAnimator = overflowAnimator(true)
    val hideOverflowAnimator = overflowAnimator(false)

    init {
        button("Subtitles") { showSettingsWindow(textTrackAdapter, it) }
        val fullscreen = PlayerFragment(this)
        button("Fullscreen").setOnClickListener(ActionClickListener(fullscreen, 1))
        button("More").apply { id = idOf("exo_overflow_show") }.setOnClickListener(ActionClickListener(this, 5))
        overflow.visibility = GONE
        addView(overflow)
        overflow.addView(Button(context).apply { text = "Back"; id = idOf("exo_overflow_hide"); setOnClickListener(ActionClickListener(this@ControlsView, 5)) })
        button("Original audio").setOnClickListener(ActionClickListener(context, 9))
    }

    private fun button(label: String, onClick: ((View) -> Unit)? = null) =
        Button(context).apply { text = label; onClick?.let { setOnClickListener(it) } }.also { addView(it) }

    private fun idOf(name: String) = resources.getIdentifier(name, "id", context.packageName)

    private fun overflowAnimator(show: Boolean) = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 150
        // Flips visibility only when the 150 ms run ends, with no sliding motion as in Media3's
        // overflow.
        addUpdateListener { if (it.animatedFraction == 1f) overflow.visibility = if (show) VISIBLE else GONE }
    }

    fun resetHideTimer() {
        removeCallbacks(hide)
        // Hides after 3 seconds; Media3's PlayerView defaults to 5 seconds.
        postDelayed(hide, 3000)
    }

    fun showSettingsWindow(adapter: Adapter<*>, anchor: View) {
        settingsWindow.contentView = RecyclerView(context).also { it.adapter = adapter }
        settingsWindow.showAsDropDown(anchor)
    }
}

// The fullscreen toggle.
class PlayerFragment(private val controls: ControlsView) {
    var toggled = false
        private set

    fun applyToggle(on: Boolean) {
        toggled = on
        val window = (controls.context as Activity).window
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

class SettingViewHolder(val controls: ControlsView, view: TextView) : ViewHolder(view)

class SettingsAdapter(private val controls: ControlsView, val subtexts: Array<String>) : Adapter<SettingViewHolder>() {
    override fun getItemCount() = subtexts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SettingViewHolder(controls, TextView(parent.context))

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        (holder.itemView as TextView).text = subtexts[position]
        holder.itemView.setOnClickListener(ActionClickListener(holder, 3))
    }
}

// Row 0 runs the list's own ActionClickListener case (2: audio auto, 4: text off); any row closes the window.
class TrackSelectionAdapter(val controls: ControlsView, private val firstRowCase: Int, private val rows: List<String>) : Adapter<ViewHolder>() {
    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = rows[position]
        holder.itemView.setOnClickListener(
            if (position == 0 && firstRowCase > 0) ActionClickListener(this, firstRowCase) else View.OnClickListener { controls.settingsWindow.dismiss() }
        )
    }
}
