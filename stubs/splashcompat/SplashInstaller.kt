/* Stand-in for AndroidX's older splash screen installer. */
package splashcompat

import android.app.Activity
import splash.ModernSplashInstaller

class SplashInstaller(activity: Activity, kind: Int) : ModernSplashInstaller(activity)
