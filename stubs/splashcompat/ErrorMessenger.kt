/* Stand-in for AndroidX's splash screen installer before Android 12 (one body with ModernSplashInstaller). */
package splashcompat

import android.app.Activity
import splash.ModernSplashInstaller

class ErrorMessenger(activity: Activity, kind: Int) : ModernSplashInstaller(activity)
