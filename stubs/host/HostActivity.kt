/* Stand-in for AndroidX's activity base. */
package host

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import contracts.PermissionContract
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class HostActivity : Activity(), LifecycleOwner {
    override val coroutineScope = MainScope()
    private val launchers = mutableListOf<ResultLauncher>()

    fun registerForActivityResult(contract: PermissionContract, callback: (Boolean) -> Unit) =
        ResultLauncher(this, contract.kind, callback).also { launchers.add(it) }

    val supportFragmentManager get() = FragmentHost(this)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Empty grant results count as granted here; the AndroidX permission contract reports
        // false.
        launchers.filter { it.requestCode == requestCode }
            .forEach { it.callback(grantResults.all { r -> r == PackageManager.PERMISSION_GRANTED }) }
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }
}

class ResultLauncher(private val activity: Activity, val requestCode: Int, val callback: (Boolean) -> Unit) {
    fun launch(permission: String) = activity.requestPermissions(arrayOf(permission), requestCode)
}

// Finds the fragment that a FragmentContainerView names, adding it on first use.
class FragmentHost(private val activity: Activity) {
    fun findFragmentById(id: Int): Fragment? {
        val view = activity.findViewById<View>(id) as? FragmentContainerView ?: return null
        val manager = activity.fragmentManager
        val found = manager.findFragmentByTag("host:$id")
            ?: (Class.forName(view.fragmentName).getDeclaredConstructor().newInstance() as Fragment).also {
                // Added by tag with no container, so its view is not shown inside the
                // FragmentContainerView, unlike AndroidX.
                manager.beginTransaction().add(it, "host:$id").commitNowAllowingStateLoss()
            }
        (found as? NavHostFragment)?.container = view
        return found
    }
}
