/*
 * Hosts the app's tab shell. onCreate installs a splash screen, inflates and checks the main
 * layout, connects the bottom tab bar to the navigation controller and starts background jobs.
 * binding and navController are assigned only on the successful layout path, and every later
 * method depends on them. Tab switches from the bar, from a launch intent or from a new intent all
 * go through selectTab, which either navigates to the tab or pops back to it.
 */
package com.nortano.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import bindings.ActivityMainBinding

import com.nortano.app.data.local.AppPreferences
import com.nortano.app.ui.nav.BottomTabBar

import common.ViewFinder
import common.WindowInsetsHandler

import compat.ContextCompat

import contracts.PermissionContract

import edgetoedge.WindowCompat

import host.HostActivity

import kotlinx.coroutines.launch

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import shell.DestinationListener
import shell.ShellJobs

import splash.ModernSplashInstaller

import splashcompat.SplashInstaller

import viewcompat.ViewCompat

import xyz.moviebay.app.R

class MainActivity : HostActivity() {

    /**
     * Set only after all four required views are found. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Taken from the nav host fragment in onCreate. selectTab and the destination listener setup
     * both read it.
     */
    lateinit var navController: NavController

    /**
     * Registered in a field initializer, so it exists before the activity starts. Its result
     * callback is empty, so a grant or a denial is not acted on here.
     */
    @JvmField
    val notificationPermissionLauncher =
        registerForActivityResult(PermissionContract(1)) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Splash screen setup differs on Android 12+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Either installer runs before super.onCreate.
            ModernSplashInstaller(this).install()
        } else {
            SplashInstaller(this, 12).install()
        }
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // missingId always holds the id about to be looked up, so the exception at the end names
        // the first view that was not found. For example, a missing nav_bar leaves missingId at
        // R.id.nav_bar.
        var missingId = R.id.bottom_nav
        val bar = ViewFinder.findChildView(view, R.id.bottom_nav) as BottomTabBar?
        if (bar != null) {
            missingId = R.id.nav_bar
            val navBar = ViewFinder.findChildView(view, R.id.nav_bar) as FrameLayout?
            if (navBar != null) {
                missingId = R.id.navBg
                if (ViewFinder.findChildView(view, R.id.navBg) as ImageView? != null) {
                    missingId = R.id.nav_host
                    val navHost = ViewFinder.findChildView(view, R.id.nav_host) as FragmentContainerView?
                    if (navHost != null) {
                        val root = view as ConstraintLayout
                        binding = ActivityMainBinding(root, bar, navBar, navHost)
                        setContentView(root)

                        // Applies window insets to the root layout.
                        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsHandler(this, 13))

                        val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
                        navController = host.navController

                        binding.bottomNav.setOnTabSelected { id -> selectTab(id) }

                        // Listens for destination changes and reports the current destination right away.
                        val controller = navController
                        val listener = DestinationListener(this)
                        controller.destinationListeners.add(listener)
                        val backQueue = controller.backQueue
                        // An empty back queue skips this first report.
                        if (!backQueue.isEmpty()) {
                            val entry = backQueue.last()
                            val destination = entry.destination
                            entry.copyArguments()
                            listener.onDestinationChanged(controller, destination)
                        }

                        lifecycleScope.launch { ShellJobs.observe(this@MainActivity) }

                        // Ask once for the notification permission (Android 13+).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            val prefs = getSharedPreferences("shell", Context.MODE_PRIVATE)
                            // The flag is written before the launch, so the prompt appears at most
                            // once for this preferences file, even if the user dismisses it.
                            if (!prefs.getBoolean("notif_asked", false)) {
                                prefs.edit().putBoolean("notif_asked", true).apply()
                                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }
                        }

                        // Runs after binding and navController are assigned, because the tab
                        // switch depends on both.
                        handleIntentExtras(getIntent())

                        // Update check at most once every 24 hours.
                        if (System.currentTimeMillis() -
                            AppPreferences.get(this).prefs.getLong("last_update_check", 0L) >= DateUtils.DAY_IN_MILLIS
                        ) {
                            lifecycleScope.launch { ShellJobs.checkForUpdate(this@MainActivity) }
                        }
                        // Returning here skips the exception below, which is reached only when a
                        // lookup failed.
                        return
                    }
                }
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent)
        handleIntentExtras(intent)
    }

    // Switches to the downloads tab when the intent asks for it.
    fun handleIntentExtras(intent: Intent?) {
        // Only the exact value downloads switches tabs. The extra is then removed, so handling the
        // same intent again, as onCreate does with getIntent, changes nothing.
        if (intent == null || intent.getStringExtra("extra_tab") != "downloads") return
        intent.removeExtra("extra_tab")
        binding.bottomNav.post { selectTab(R.id.downloads) }
    }

    /**
     * The bar is marked first, so its selection changes even if navigation fails. Selecting the
     * tab already shown pops the back stack down to it, keeps the tab itself, and returns.
     */
    fun selectTab(id: Int) {
        binding.bottomNav.setSelectedId(id)
        val current = navController.currentDestination
        if (current != null && current.id == id) {
            runCatching { navController.popBackStack(id, false) }
            return
        }
        val opts = NavOptions(
            true,
            true,
            navController.graph.startDestinationId,
            false,
            true,
            -1,
            -1,
            -1,
            -1,
        )
        // runCatching swallows any failure, and the check below then falls back to popping back to
        // the tab.
        runCatching { navController.navigate(id, null, opts) }
        // If navigation did not reach the tab, pop back to it instead.
        val destAfter = navController.currentDestination
        if (destAfter == null || destAfter.id != id) {
            runCatching { navController.popBackStack(id, false) }
        }
    }

    companion object {
        /**
         * Holds the ids of the four bottom tabs, including the downloads tab that
         * handleIntentExtras selects.
         */
        @JvmField
        val topLevelIds =
            setOf(R.id.home, R.id.rewards, R.id.downloads, R.id.me)
    }
}
