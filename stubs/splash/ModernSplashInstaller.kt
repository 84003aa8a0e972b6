/* Stand-in for AndroidX's splash screen installer. */
package splash

import android.app.Activity

open class ModernSplashInstaller(private val activity: Activity) {
    fun install() = activity.setTheme(activity.applicationInfo.theme)
}
