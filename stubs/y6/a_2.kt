/* Stand-in for the image loader. */
package y6

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import i7.h
import java.net.URL

class a_2 {
    fun b(request: h) {
        Thread {
            val bitmap = runCatching { URL(request.data).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            if (bitmap != null) Handler(Looper.getMainLooper()).post { request.target?.setImageBitmap(bitmap) }
        }.start()
    }

    companion object {
        private val loader = a_2()

        @JvmStatic
        fun a(context: Context) = loader
    }
}
