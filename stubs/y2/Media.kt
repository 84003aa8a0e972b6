/* Stand-in for Media3's media item and listener types. */
package y2

import android.net.Uri

interface j0_2 {
    fun i(playbackState: Int) {}

    fun p(error: f0_2) {}

    fun G(isPlaying: Boolean) {}

    fun c(videoSize: a1_2) {}
}

class f0_2(message: String) : Exception(message)

class a1_2(@JvmField val a: Int, @JvmField val b: Int)

class u_2 {
    companion object {
        @JvmField
        val a = u_2()
    }
}

class a0_2 {
    companion object {
        @JvmField
        val B = a0_2()
    }
}

class r_2

class s_2(builder: r_2)

class q_2(builder: x3.q_2)

object d0_2 {
    @JvmStatic
    fun l(mimeType: String?) = mimeType?.lowercase()
}

class w_2(builder: b3.f_2) {
    val uri = builder.a
    val mimeType = builder.d
    val language = builder.e
    val label = builder.f
    val selectionFlags = builder.b
}

class t_2(val uri: Uri, val mimeType: String?, drm: Any?, streamKeys: List<*>, val subtitleConfigurations: List<w_2>, imageDurationMs: Long)

class x_2(val mediaId: String, clipping: q_2, val localConfiguration: t_2, live: s_2, metadata: a0_2, request: u_2)
