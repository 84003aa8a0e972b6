/* Stand-in for the image loader's request builder. */
package i7

import android.content.Context
import android.widget.ImageView

class h(val data: String, val target: ImageView?)

class i(context: Context) {
    var c: String? = null
    private var target: ImageView? = null

    fun c(view: ImageView) = apply { target = view }

    fun b(crossfade: Int) = this

    fun a() = h(c!!, target)
}
