/* Stand-in for the image loader's request and its builder. */
package coil.request

import android.content.Context
import android.widget.ImageView

class ImageRequest(val data: String, val target: ImageView?) {
    class Builder(context: Context) {
        private var data: String? = null
        private var target: ImageView? = null

        fun data(data: String) = apply { this.data = data }

        fun target(view: ImageView) = apply { target = view }

        /**
         * Ignores the duration; no crossfade is shown, unlike Coil.
         */
        fun crossfade(durationMillis: Int) = this

        fun build() = ImageRequest(data!!, target)
    }
}
