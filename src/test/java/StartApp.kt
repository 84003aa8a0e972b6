// The start command: launches MainActivity, clicks the views named by the arguments, prints the view tree.
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortano.app.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("start.clicks", args.joinToString(" "))
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartRun {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        for (target in System.getProperty("start.clicks", "").split(" ").filter { it.isNotEmpty() }) {
            val view = find(activity.window.decorView) { idName(it) == target || (it as? TextView)?.text?.toString() == target }
            if (view == null) println("not found: $target") else view.performClick()
            settle()
        }
        print(activity.window.decorView, 0)
    }

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun idName(view: View) = if (view.id > 0xFFFFFF) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (idName(view)?.let { " #$it" } ?: "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
