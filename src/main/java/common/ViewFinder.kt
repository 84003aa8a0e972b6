/*
 * View helpers: an id lookup under a root view, and an insets listener that pads a view by the
 * system bars.
 */
package common

import android.app.Activity
import android.view.View
import android.view.WindowInsets

object ViewFinder {
    fun findChildView(root: View, id: Int): View? = root.findViewById(id)
}

// Pads the view for the system bars.
class WindowInsetsHandler(val activity: Activity, val kind: Int) : View.OnApplyWindowInsetsListener {
    /**
     * The padding replaces any padding the view already had. The insets are returned unconsumed,
     * so children still receive them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val bars = insets.getInsets(WindowInsets.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
