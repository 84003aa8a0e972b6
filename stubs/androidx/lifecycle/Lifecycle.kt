/* Stand-in for AndroidX lifecycle scopes. */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

interface LifecycleOwner {
    val coroutineScope: CoroutineScope
}

val LifecycleOwner.lifecycleScope: CoroutineScope get() = coroutineScope
