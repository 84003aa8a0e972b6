/* Stand-in for the Media3 player: keeps item, position, play state and tracks. */
package f3

import android.content.Context
import trackselection.TrackParameters
import trackselection.TrackParametersBuilder
import y2.j0_2
import y2.x_2

class e0_2(context: Context) {
    private val listeners = mutableListOf<j0_2>()
    var mediaItem: x_2? = null
        private set
    var position = 0L
        private set
    var playWhenReady = false
        private set
    private var prepared = false
    private var trackParameters = TrackParameters(TrackParametersBuilder(null))

    fun addListener(listener: j0_2) = listeners.add(listener)

    fun s(item: x_2) {
        mediaItem = item
        position = 0
    }

    fun o(command: Int, positionMs: Long) {
        position = positionMs
    }

    fun S() {
        prepared = true
        listeners.forEach { it.i(3) }
    }

    fun Y(play: Boolean) {
        playWhenReady = play
        listeners.forEach { it.G(prepared && play) }
    }

    fun isCommandAvailable(command: Int) = prepared

    fun getTrackParameters() = trackParameters

    fun setTrackParameters(parameters: TrackParameters) {
        trackParameters = parameters
    }

    fun ended() {
        playWhenReady = false
        listeners.forEach { it.G(false); it.i(4) }
    }

    fun release() = listeners.clear()
}
