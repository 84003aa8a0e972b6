/* Stand-in for Media3's media item and listener types. */
package androidx.media3.common

import android.net.Uri
import com.google.common.collect.ImmutableList

interface Player {
    interface Listener {
        fun onPlaybackStateChanged(playbackState: Int) {}

        fun onPlayerError(error: PlaybackException) {}

        fun onIsPlayingChanged(isPlaying: Boolean) {}

        fun onVideoSizeChanged(videoSize: VideoSize) {}
    }
}

class PlaybackException(message: String) : Exception(message)

class VideoSize(@JvmField val width: Int, @JvmField val height: Int)

class MediaMetadata {
    companion object {
        @JvmField
        val EMPTY = MediaMetadata()
    }
}

object MimeTypes {
    @JvmStatic
    fun normalizeMimeType(mimeType: String?) = mimeType?.lowercase()
}

class MediaItem(mediaId: String, clipping: ClippingProperties, val localConfiguration: LocalConfiguration, live: LiveConfiguration, metadata: MediaMetadata, request: RequestMetadata) {
    class ClippingConfiguration {
        class Builder
    }

    class ClippingProperties(builder: ClippingConfiguration.Builder)

    class DrmConfiguration {
        class Builder
    }

    class LiveConfiguration(builder: Builder) {
        class Builder
    }

    class RequestMetadata {
        companion object {
            @JvmField
            val EMPTY = RequestMetadata()
        }
    }

    class SubtitleConfiguration(builder: Builder) {
        /**
         * Keeps only the selection flags; Media3 also keeps the uri, MIME type, language and
         * label.
         */
        val selectionFlags = builder.selectionFlags

        class Builder(uri: Uri) {
            var selectionFlags = 0
            var mimeType: String? = null
            var language: String? = null
            var label: String? = null
        }
    }

    /**
     * Keeps only the subtitle list; the other arguments are dropped, unlike Media3's fields.
     */
    class LocalConfiguration(uri: Uri, mimeType: String?, drm: Any?, streamKeys: List<*>, val subtitleConfigurations: ImmutableList<SubtitleConfiguration>, imageDurationMs: Long)
}
