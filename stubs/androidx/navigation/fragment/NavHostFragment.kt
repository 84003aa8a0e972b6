/* Stand-in for AndroidX NavHostFragment. */
package androidx.navigation.fragment

import android.app.Activity
import androidx.fragment.app.FragmentContainerView
import navigation.NavigationController

class NavHostFragment : android.app.Fragment() {
    var container: FragmentContainerView? = null
    private var controller: NavigationController? = null

    val navController: NavigationController get() = controller ?: container!!.let {
        NavigationController(it.context as Activity, it.id, it.graphRes)
    }.also { controller = it }
}
