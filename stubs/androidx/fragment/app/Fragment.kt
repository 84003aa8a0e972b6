/* Stand-in for AndroidX fragments, dialog fragments and their container view. */
package androidx.fragment.app

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import host.HostActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class Fragment : android.app.Fragment(), LifecycleOwner {
    override val coroutineScope = MainScope()

    fun requireContext(): Context = activity

    fun requireResources() = activity.resources

    fun requireActivity() = activity as HostActivity

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }
}

open class DialogFragment : android.app.DialogFragment(), LifecycleOwner {
    override val coroutineScope = MainScope()

    /**
     * Returns the dialog itself in this stub, so view work lasts until onDestroy; in AndroidX the
     * view owner ends at onDestroyView.
     */
    val viewLifecycleOwner: LifecycleOwner get() = this

    fun requireContext(): Context = activity

    fun requireActivity() = activity as HostActivity

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }
}

class FragmentContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val fragmentName: String? = attrs?.getAttributeValue(ANDROID, "name")
    val graphRes: Int = attrs?.getAttributeResourceValue(ANDROID, "resource", 0) ?: 0

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
