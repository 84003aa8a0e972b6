// The start command; see README.
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortano.app.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        // Builds MainActivity through create, start and resume, then uses its window's decor view
        // as the root of every view-tree walk below.
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        // Reads targets from the start.clicks property, split on single spaces; an unset property
        // or repeated spaces give no targets, so only the tree is printed.
        for (target in System.getProperty("start.clicks", "").split(" ").filter { it.isNotEmpty() }) {
            settle()
            // Clicks the first visible view in depth-first order whose resource entry name or
            // quoted text matches, e.g. target OK matches a TextView showing OK; a miss is printed
            // and the next target still runs.
            views(root).firstOrNull { (view) -> name(view) == target || text(view) == " \"$target\"" }?.first?.performClick() ?: println("not found: $target")
        }
        settle()
        for ((view, depth) in views(root)) println("  ".repeat(depth) + view.javaClass.simpleName + (name(view)?.let { " #$it" } ?: "") + text(view))
    }

    /**
     * Drains the main looper twenty times with 50 ms pauses, about one second, so posted work,
     * including posts from background threads, can land before the tree is read.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /**
     * Only ids above 0xFFFFFF are looked up, so ids from View.generateViewId, which stay below
     * that, print no name instead of failing the lookup.
     */
    private fun name(view: View) = if (view.id > 0xFFFFFF) view.resources.getResourceEntryName(view.id) else null

    private fun text(view: View) = (view as? TextView)?.let { " \"${it.text}\"" } ?: ""

    /**
     * Drops invisible and gone views together with their subtrees, and lists each view before its
     * children, one depth deeper per level.
     */
    private fun views(view: View, depth: Int = 0): List<Pair<View, Int>> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view to depth) + (0 until ((view as? ViewGroup)?.childCount ?: 0)).flatMap { views((view as ViewGroup).getChildAt(it), depth + 1) }
}
