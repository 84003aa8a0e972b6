/*
 * Plays the title JSON passed in EXTRA_TITLE. It picks one source by the saved quality and hands
 * it to SubtitleLoader, and it offers a subtitle picker and the next-episode flow. The "next"
 * object is kept so playNext can start a new player with it. cancelNext removes the countdown
 * posted on handler and hides the overlay. selectSubtitle switches subtitles through the player's
 * track parameters, and downloadSubtitle writes a subtitle file beside a local video.
 */
package com.nortano.app.ui.player

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import playerui.PlayerView
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerEventListener
import app.player.SourceSelector
import app.player.SubtitleLoader
import app.player.SubtitleRepository
import bindings.PlayerBinding
import com.nortano.app.data.local.AppSettings
import ge.StreamSource
import ge.Subtitle
import host.HostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import trackselection.TrackParameters
import trackselection.TrackParametersBuilder
import xyz.moviebay.app.R
import java.io.File
import java.net.URL

// Plays the title JSON in EXTRA_TITLE; "next" is the next episode.
class PlayerActivity : HostActivity() {
    /**
     * Set in onCreate before any other use.
     */
    lateinit var binding: PlayerBinding
    lateinit var player: ExoPlayer
    val handler = Handler(Looper.getMainLooper())
    /**
     * The countdown step posted on handler, or null when none is pending.
     */
    var countdownRunnable: Runnable? = null
    /**
     * Season and episode of next, or 0 when there is no next.
     */
    var nextSeason = 0
    var nextEpisode = 0
    private var next: JSONObject? = null
    /**
     * Created at construction with this activity as its context. It reads preferences only when
     * fetchSubtitles runs.
     */
    val subtitleRepository = SubtitleRepository(this)
    var localVideoFile: File? = null
    var subtitles: List<Subtitle> = emptyList()
    /**
     * -1 means subtitles are off.
     */
    var selectedSubtitleIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        binding = PlayerBinding(
            requireViewById<View>(R.id.playerRoot), requireViewById<View>(R.id.nextEpisodeOverlay), requireViewById<TextView>(R.id.nextEpisodeLabel),
            requireViewById<TextView>(R.id.countdownText), requireViewById<Button>(R.id.cancelNextButton), requireViewById<PlayerView>(R.id.playerView),
        )
        // A missing extra throws here, so callers must always pass EXTRA_TITLE.
        val title = JSONObject(intent.getStringExtra(EXTRA_TITLE)!!)
        next = title.optJSONObject("next")
        // optInt gives 0 when next lacks the field.
        nextSeason = next?.optInt("season") ?: 0
        nextEpisode = next?.optInt("episode") ?: 0
        player = ExoPlayer(this)
        player.addListener(PlayerEventListener(this))
        binding.playerView.player = player
        // These controls are looked up by name, so a layout without them just gets no listener.
        findViewByName("playSmall")?.setOnClickListener { player.playWhenReady = !player.playWhenReady }
        findViewByName("cc")?.setOnClickListener { chooseSubtitle() }
        val sources = StreamSource.listFrom(title)
        // Returns -1 when no source fits, for example with an empty sources list, and then nothing
        // is loaded.
        val index = SourceSelector.selectSourceIndex(AppSettings.getInstance(this).prefs.getInt("quality", 0), sources)
        if (index >= 0) {
            lifecycleScope.launch { SubtitleLoader(sources[index], this@PlayerActivity, player, 0L).load() }
        }
    }

    /**
     * getIdentifier returns 0 when no id has that name.
     */
    fun findViewByName(name: String): View? = findViewById(resources.getIdentifier(name, "id", packageName))

    private fun chooseSubtitle() {
        // "Off" is appended last, so its position equals subtitles.size and maps to -1. For
        // example, with two subtitles, items 0 and 1 select them and item 2 turns them off.
        val names = subtitles.map { it.name } + getString(R.string.player_subtitles_off)
        AlertDialog.Builder(this)
            .setItems(names.toTypedArray()) { _, which -> selectSubtitle(if (which < subtitles.size) which else -1) }
            .show()
    }

    // Shows subtitle number index, or none for -1.
    fun selectSubtitle(index: Int) {
        selectedSubtitleIndex = index
        // Track type 3 is disabled for a negative index and enabled otherwise.
        val builder = TrackParametersBuilder(player.getTrackParameters()).setTrackTypeDisabled(3, index < 0)
        if (index >= 0) {
            // index also indexes subtitles, so it must be below subtitles.size.
            builder.overrides[3] = index
            builder.setPreferredTextLanguage(subtitles[index].label)
        }
        player.setTrackParameters(TrackParameters(builder))
    }

    // Saves the subtitle beside the video as <stem>.<label>.srt.
    fun downloadSubtitle(subtitle: Subtitle, video: File, replace: Boolean) {
        // For example, video ep1.mp4 with label en gives ep1.en.srt in the same folder.
        val target = File(video.parentFile, "${video.nameWithoutExtension}.${subtitle.label}.srt")
        // Without replace, an existing file is kept and nothing is fetched.
        if (!replace && target.exists()) return
        // Runs on IO. The file is written only after the whole body is read, and any failure is
        // swallowed.
        lifecycleScope.launch(Dispatchers.IO) { runCatching { target.writeBytes(URL(subtitle.uri).readBytes()) } }
    }

    fun playNext() {
        // Cancels first, so a pending countdown can't fire after this.
        cancelNext()
        // Without a next title, only the countdown is cancelled and playback continues.
        val title = next ?: return
        startActivity(Intent(this, PlayerActivity::class.java).putExtra(EXTRA_TITLE, title.toString()))
        // Finishing this activity leaves one player on the back stack.
        finish()
    }

    fun cancelNext() {
        // When no countdown is pending, the handler is left untouched.
        countdownRunnable?.let { handler.removeCallbacks(it) }
        countdownRunnable = null
        binding.nextEpisodeOverlay.visibility = View.GONE
    }

    override fun onDestroy() {
        // Drops every pending post, the countdown included, before the player is released.
        handler.removeCallbacksAndMessages(null)
        player.release()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TITLE = "title"
    }
}
