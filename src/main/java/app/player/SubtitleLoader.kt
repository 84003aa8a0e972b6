/*
 * Loads subtitles for one stream and then hands the stream to the player. It fetches the remote
 * subtitle list and scans for `.srt` files next to a local video, then merges both into the
 * activity's `subtitles` and `selectedSubtitleIndex`. It also builds the subtitle entries that go
 * into the media item. The remote fetch comes first, and the activity is checked for closing
 * before any of its state is written. A local video that has no English subtitle file may start a
 * download of the remote English one.
 */
package app.player

import android.net.Uri
import android.view.View
import com.nortano.app.data.local.AppSettings
import com.nortano.app.ui.player.PlayerActivity
import f3.e0_2
import ge.StreamSource
import ge.Subtitle
import na.a1_2
import na.j0_2
import y2.a0_2
import y2.d0_2
import y2.t_2
import y2.u_2
import y2.w_2
import y2.x_2
import java.io.File
import java.util.Collections

class SubtitleLoader(
    private val source: StreamSource,
    private val activity: PlayerActivity,
    private val player: e0_2,
    private val startPosition: Long
) {
    suspend fun load() {
        // A null `subtitleId` or any failure during the fetch gives an empty list, so loading
        // carries on with local files only.
        val loaded = runCatching {
            source.subtitleId?.let { activity.subtitleRepository.fetchSubtitles(it) }
        }.getOrNull() ?: emptyList()
        // The fetch suspends, so the activity may have closed in the meantime; returning here
        // keeps the rest from writing into a dead activity.
        if (activity.isFinishing || activity.isDestroyed) return
        val videoFileNow = if (source.url.startsWith("file:")) {
            // If parsing throws, `videoFileNow` stays null, which turns off the sibling scan and
            // the download below.
            runCatching { File(android.net.Uri.parse(source.url).path ?: "") }.getOrNull()
        } else null
        activity.localVideoFile = videoFileNow
        val fileStem = videoFileNow?.nameWithoutExtension
        // Subtitle files next to a local video, named "<stem>.<language>.srt"
        val siblings = fileStem?.let { stem ->
            videoFileNow?.parentFile?.listFiles()?.filter { f ->
                f.name.startsWith("$stem.") && f.name.endsWith(".srt")
            }?.map { f -> f.name.substringAfter("$stem.").substringBefore(".srt") to f }
        } ?: emptyList()
        val merged = loaded.toMutableList()
        // Fetched subtitles take priority here: a local file is added only when no fetched entry
        // has the same label, ignoring case.
        siblings.forEach { (lang, file) ->
            if (merged.none { it.label.equals(lang, ignoreCase = true) }) {
                merged.add(Subtitle(lang, lang.uppercase(), Uri.fromFile(file).toString()))
            }
        }
        activity.subtitles = merged
        val subsOn = AppSettings.getInstance(activity).prefs.getBoolean("subtitles_enabled", true)
        // The match on "en" is case-sensitive, and `indexOfFirst` gives -1 when nothing matches,
        // the same value used when subtitles are off.
        activity.selectedSubtitleIndex = if (subsOn) merged.indexOfFirst { it.label.startsWith("en") } else -1
        val clippingBuilder = x3.q_2()
        n.n_2()
        val streamKeys: List<Nothing> = Collections.emptyList()
        val emptySubtitles = a1_2.e
        val liveBuilder = y2.r_2()
        val requestMetadata = u_2.a
        val mediaUri = Uri.parse(source.url)
        // The selection flag 1 marks an English track as the default one
        // Items are built from `merged`, so an index picks the same track in the player.
        val subtitleItems = merged.map { s ->
            val builder = b3.f_2(Uri.parse(s.uri))
            builder.d = d0_2.l("application/x-subrip")
            builder.e = s.label
            builder.f = s.name
            builder.b = if (subsOn && s.label.startsWith("en")) 1 else 0
            w_2(builder)
        }
        // An empty item list falls back to the value read into `emptySubtitles` earlier.
        val subtitleConfig = if (subtitleItems.isNotEmpty()) j0_2.l(subtitleItems) else emptySubtitles
        // A local video without an English subtitle file gets the remote English one
        if (subsOn && videoFileNow != null) {
            // The "http" prefix check also matches https URIs.
            val hasOriginalRemote = loaded.any { it.label.startsWith("en") && it.uri.startsWith("http") }
            if (hasOriginalRemote && siblings.none { it.first.startsWith("en") }) {
                loaded.firstOrNull { it.label.startsWith("en") && it.uri.startsWith("http") }?.let { sub ->
                    activity.downloadSubtitle(sub, videoFileNow, true)
                }
            }
        }
        // The "cc" view is hidden when neither source gave a subtitle.
        activity.findViewByName("cc")?.visibility = if (merged.isNotEmpty()) View.VISIBLE else View.GONE
        // -9223372036854775807L stands for an unset time
        val localConfiguration = t_2(mediaUri, null, null, streamKeys, subtitleConfig, -9223372036854775807L)
        val mediaItem = x_2("", y2.q_2(clippingBuilder), localConfiguration, y2.s_2(liveBuilder), a0_2.B, requestMetadata)
        player.s(mediaItem)
        // A start position of zero or less skips this call.
        if (startPosition > 0) player.o(5, startPosition)
        player.S()
        player.Y(true)
        activity.binding.playerView.i()
    }

}
