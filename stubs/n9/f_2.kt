/* Stand-in for AndroidX DialogFragment. */
package n9

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import host.HostActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class f_2 : DialogFragment(), LifecycleOwner {
    override val coroutineScope = MainScope()

    abstract fun z(inflater: LayoutInflater, container: ViewGroup?): View

    open fun L(view: View, bundle: Bundle?) {}

    open fun B() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) = z(inflater, container)

    override fun onViewCreated(view: View, state: Bundle?) = L(view, state)

    override fun onDestroyView() {
        B()
        super.onDestroyView()
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

    fun g() = activity

    fun c0() = dismissAllowingStateLoss()

    fun R() = activity

    fun o(id: Int, vararg args: Any?): String = getString(id, *args)

    fun P() = activity as HostActivity

    fun p(): LifecycleOwner = this
}
