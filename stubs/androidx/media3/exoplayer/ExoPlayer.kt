/* Stand-in for the Media3 player: keeps item, position, play state and tracks. */
package androidx.media3.exoplayer

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import trackselection.TrackParameters
import trackselection.TrackParametersBuilder

class ExoPlayer(context: Context) {
    private val listeners = mutableListOf<Player.Listener>()
    var mediaItem: MediaItem? = null
        private set
    var position = 0L
        private set
    private var prepared = false
    var playWhenReady = false
        set(play) {
            field = play
            listeners.forEach { it.onIsPlayingChanged(prepared && play) }
        }
    private var trackParameters = TrackParameters(TrackParametersBuilder(null))

    fun addListener(listener: Player.Listener) = listeners.add(listener)

    fun setMediaItem(item: MediaItem) {
        mediaItem = item
        position = 0
    }

    fun seekToCurrentItem(seekCommand: Int, positionMs: Long) {
        position = positionMs
    }

    fun prepare() {
        prepared = true
        // Reports state 3 at once, with no buffering, unlike Media3's asynchronous prepare.
        listeners.forEach { it.onPlaybackStateChanged(3) }
    }

    /**
     * Ignores which command is asked about.
     */
    fun isCommandAvailable(command: Int) = prepared

    fun getTrackParameters() = trackParameters

    fun setTrackParameters(parameters: TrackParameters) {
        trackParameters = parameters
    }

    fun ended() {
        playWhenReady = false
        listeners.forEach { it.onPlaybackStateChanged(4) }
    }

    fun release() = listeners.clear()
}
