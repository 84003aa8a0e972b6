/* Stand-in for AndroidX view binding's child view lookup. */
package a0

import android.view.View

object e_2 {
    @JvmStatic
    fun y(root: View, id: Int): View? = root.findViewById(id)
}
