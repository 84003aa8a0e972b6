/* Stand-in for the image loader. */
package coil

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import coil.request.ImageRequest
import java.net.URL

class ImageLoader {
    fun enqueue(request: ImageRequest) {
        Thread {
            // Failures are dropped silently and nothing is cached, unlike Coil.
            val bitmap = runCatching { URL(request.data).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            if (bitmap != null) Handler(Looper.getMainLooper()).post { request.target?.setImageBitmap(bitmap) }
        }.start()
    }
}

object Coil {
    private val loader = ImageLoader()

    @JvmStatic
    fun imageLoader(context: Context) = loader
}
