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
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import com.google.common.collect.ImmutableList
import com.nortano.app.data.local.AppSettings
import com.nortano.app.ui.player.PlayerActivity
import ge.StreamSource
import ge.Subtitle
import java.io.File
import java.util.Collections

class SubtitleLoader(
    private val source: StreamSource,
    private val activity: PlayerActivity,
    private val player: ExoPlayer,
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
            runCatching { File(Uri.parse(source.url).path ?: "") }.getOrNull()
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
        val clippingBuilder = MediaItem.ClippingConfiguration.Builder()
        MediaItem.DrmConfiguration.Builder()
        val streamKeys: List<Nothing> = Collections.emptyList()
        val emptySubtitles = ImmutableList.of<MediaItem.SubtitleConfiguration>()
        val liveBuilder = MediaItem.LiveConfiguration.Builder()
        val requestMetadata = MediaItem.RequestMetadata.EMPTY
        val mediaUri = Uri.parse(source.url)
        // The selection flag 1 marks an English track as the default one
        // Items are built from `merged`, so an index picks the same track in the player.
        val subtitleItems = merged.map { s ->
            val builder = MediaItem.SubtitleConfiguration.Builder(Uri.parse(s.uri))
            builder.mimeType = MimeTypes.normalizeMimeType("application/x-subrip")
            builder.language = s.label
            builder.label = s.name
            builder.selectionFlags = if (subsOn && s.label.startsWith("en")) 1 else 0
            MediaItem.SubtitleConfiguration(builder)
        }
        // An empty item list falls back to the value read into `emptySubtitles` earlier.
        val subtitleConfig = if (subtitleItems.isNotEmpty()) ImmutableList.copyOf(subtitleItems) else emptySubtitles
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
        val localConfiguration = MediaItem.LocalConfiguration(mediaUri, null, null, streamKeys, subtitleConfig, -9223372036854775807L)
        val mediaItem = MediaItem("", MediaItem.ClippingProperties(clippingBuilder), localConfiguration, MediaItem.LiveConfiguration(liveBuilder), MediaMetadata.EMPTY, requestMetadata)
        player.setMediaItem(mediaItem)
        // A start position of zero or less skips this call.
        if (startPosition > 0) player.seekToCurrentItem(5, startPosition)
        player.prepare()
        player.playWhenReady = true
        activity.binding.playerView.showController()
    }

}
