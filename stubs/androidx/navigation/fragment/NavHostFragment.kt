/* Stand-in for AndroidX NavHostFragment. */
package androidx.navigation.fragment

import android.app.Activity
import android.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import host.HostActivity
import xyz.moviebay.app.R

class NavHostFragment : Fragment() {
    var container: FragmentContainerView? = null
    private var controller: NavController? = null

    val navController: NavController get() = controller ?: container!!.let {
        NavController(it.context as Activity, it.id, it.graphRes)
    }.also { controller = it }

    companion object {
        /**
         * Always uses the activity's nav_host fragment rather than the caller's parent chain as
         * AndroidX does.
         */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController =
            ((fragment.activity as HostActivity).supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
    }
}
