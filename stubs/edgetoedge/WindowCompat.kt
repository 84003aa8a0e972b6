/* Stand-in for AndroidX WindowCompat's edge-to-edge switch. */
package edgetoedge

import android.view.Window

object WindowCompat {
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, fits: Boolean) = window.setDecorFitsSystemWindows(fits)
}
