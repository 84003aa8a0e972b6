/* Stand-in for AndroidX WindowCompat's edge-to-edge switch. */
package edgetoedge

import android.view.Window

object WindowFitting {
    @JvmStatic
    fun setFitsSystemWindows(window: Window, fits: Boolean) = window.setDecorFitsSystemWindows(fits)
}
