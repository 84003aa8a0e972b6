/* Stand-in for AndroidX ContextCompat's permission check. */
package compat

import android.content.Context

object ContextCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String) = context.checkSelfPermission(permission)
}
