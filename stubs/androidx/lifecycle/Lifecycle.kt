/* Stand-in for AndroidX lifecycle scopes. */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

interface LifecycleOwner {
    val coroutineScope: CoroutineScope
}

object w0_2 {
    @JvmStatic
    fun f(owner: LifecycleOwner): CoroutineScope = owner.coroutineScope
}

val LifecycleOwner.lifecycleScope: CoroutineScope get() = w0_2.f(this)
