/*
 * Picks the index of the stream source for a target height, or -1 when there are no sources.
 */
package app.player

import ge.StreamSource

object SourceSelector {
    val HEIGHTS = listOf(0, 1080, 720, 480, 360)

    fun selectSourceIndex(targetHeight: Int, sources: List<StreamSource>): Int {
        if (sources.isEmpty()) return -1
        return if (targetHeight <= 0) {
            // Without a target, prefer the best source up to 720p, else the smallest one
            val fhdIndices = sources.indices.filter { sources[it].height in 1..720 }
            // For example, heights [1080, 720, 480] give index 1.
            if (fhdIndices.isNotEmpty()) fhdIndices.maxByOrNull { sources[it].height } ?: fhdIndices.last()
            else sources.indices.minByOrNull { sources[it].height } ?: 0
        } else {
            // On a tie the earlier index wins, so target 600 between 720 and 480 picks whichever
            // is listed first.
            sources.indices.minByOrNull { Math.abs(sources[it].height - targetHeight) } ?: 0
        }
    }
}
