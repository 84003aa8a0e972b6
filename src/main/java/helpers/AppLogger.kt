package helpers

import android.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import host.HostActivity
import navigation.NavigationController
import xyz.moviebay.app.R

object AppLogger {
    fun navControllerOf(fragment: Fragment): NavigationController =
        ((fragment.activity as HostActivity).supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
}
