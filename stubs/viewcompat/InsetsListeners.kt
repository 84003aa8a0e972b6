/* Stand-in for AndroidX ViewCompat's insets listener. */
package viewcompat

import android.view.View

object InsetsListeners {
    @JvmStatic
    fun setOnApplyListener(view: View, listener: View.OnApplyWindowInsetsListener) = view.setOnApplyWindowInsetsListener(listener)
}
