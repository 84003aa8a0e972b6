/* Stand-in for AndroidX's splash screen installer: swaps the launch theme for the app's theme. */
package splash

import android.app.Activity

open class ModernSplashInstaller(private val activity: Activity) {
    fun install() = activity.setTheme(activity.applicationInfo.theme)
}
