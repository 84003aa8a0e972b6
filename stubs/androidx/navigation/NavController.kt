/* Stand-in for AndroidX Navigation: a back stack over an XML graph. */
package androidx.navigation

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import org.xmlpull.v1.XmlPullParser

class NavDestination(val id: Int, val className: String)

class NavGraph(val startDestinationId: Int, val destinations: Map<Int, NavDestination>)

class NavBackStackEntry(val destination: NavDestination, val arguments: Bundle?) {
    fun copyArguments() = arguments?.let { Bundle(it) }
}

fun interface OnDestinationChangedListener {
    fun onDestinationChanged(controller: NavController, destination: NavDestination)
}

class NavOptions(
    val singleTop: Boolean,
    restoreState: Boolean,
    val popUpToId: Int,
    val popUpToInclusive: Boolean,
    popUpToSaveState: Boolean,
    enterAnim: Int,
    exitAnim: Int,
    popEnterAnim: Int,
    popExitAnim: Int,
)

class NavController(private val activity: Activity, private val containerId: Int, graphRes: Int) {
    val destinationListeners = mutableListOf<OnDestinationChangedListener>()
    val backQueue = ArrayDeque<NavBackStackEntry>()
    val graph: NavGraph

    init {
        val destinations = LinkedHashMap<Int, NavDestination>()
        val parser = activity.resources.getXml(graphRes)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "fragment") {
                val id = parser.getAttributeResourceValue(ANDROID, "id", 0)
                destinations[id] = NavDestination(id, parser.getAttributeValue(ANDROID, "name"))
            }
        }
        parser.close()
        // Starts at the first fragment tag read, ignoring the startDestination attribute AndroidX
        // uses; action elements are not read.
        graph = NavGraph(destinations.keys.first(), destinations)
        navigate(graph.startDestinationId, null, null)
    }

    val currentDestination get() = backQueue.lastOrNull()?.destination

    fun navigate(id: Int, args: Bundle?, options: NavOptions?) {
        val destination = graph.destinations[id] ?: throw IllegalArgumentException("Unknown destination $id")
        if (options != null && options.popUpToId != -1) {
            popTo(options.popUpToId, options.popUpToInclusive)
        }
        if (options?.singleTop == true && currentDestination?.id == id) backQueue.removeLast()
        backQueue.addLast(NavBackStackEntry(destination, args))
        show()
    }

    fun popBackStack(id: Int, inclusive: Boolean): Boolean {
        if (!popTo(id, inclusive)) return false
        show()
        return true
    }

    fun navigateUp(): Boolean {
        if (backQueue.size <= 1) return false
        backQueue.removeLast()
        show()
        return true
    }

    private fun popTo(id: Int, inclusive: Boolean): Boolean {
        val index = backQueue.indexOfLast { it.destination.id == id }
        if (index < 0) return false
        while (backQueue.size > index + 1) backQueue.removeLast()
        if (inclusive) backQueue.removeLast()
        return true
    }

    private fun show() {
        val entry = backQueue.lastOrNull() ?: return
        // Creates a new fragment on every change, back steps included, with no saved state, unlike
        // AndroidX, which keeps the popped-to fragment.
        val fragment = Class.forName(entry.destination.className).getDeclaredConstructor().newInstance() as Fragment
        fragment.arguments = entry.copyArguments()
        activity.fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
        destinationListeners.toList().forEach { it.onDestinationChanged(this, entry.destination) }
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
