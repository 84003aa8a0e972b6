/*
 * Background jobs for MainActivity. One shows the coin gate dialog for each CoinStore request, and
 * another checks version.json and offers an update. DestinationListener keeps the bottom bar in
 * step with navigation.
 */
package shell

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import callbacks.Action
import com.google.android.material.datepicker.ActionClickListener
import com.nortano.app.MainActivity
import com.nortano.app.data.local.AppPreferences
import com.nortano.app.data.local.CoinStore
import com.nortano.app.ui.nav.BottomTabBar
import je.CoinGateDialog
import androidx.navigation.NavDestination
import androidx.navigation.NavController
import androidx.navigation.OnDestinationChangedListener
import org.json.JSONObject
import xyz.moviebay.app.R

object ShellJobs {
    // Shows the coin gate whenever CoinStore asks for it.
    suspend fun observe(activity: MainActivity) {
        // Suspends for as long as the caller's scope lives. Each request shows a new dialog under
        // the same tag.
        CoinStore.gateRequests.collect { CoinGateDialog().show(activity.fragmentManager, "coin_gate") }
    }

    // Reads version.json ({"version": code, "url": ...}) and offers the update when it is newer.
    suspend fun checkForUpdate(activity: MainActivity) {
        val settings = AppPreferences.get(activity)
        // Any fetch or parse failure ends the check silently, before the check time is recorded.
        val served = runCatching { JSONObject(settings.fetch("version.json")) }.getOrNull() ?: return
        // Recorded only after a successful fetch, whether or not an update is offered.
        settings.prefs.edit().putLong("last_update_check", System.currentTimeMillis()).apply()
        val installed = activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode
        // A missing version reads as 0, and an equal version offers nothing. For example, served 2
        // over installed 1 shows the dialog. A finishing activity gets no dialog.
        if (served.optLong("version") <= installed || activity.isFinishing) return
        val dialog = Dialog(activity)
        val layout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(activity).apply { setText(R.string.update_available) })
        layout.addView(Button(activity).apply { setText(R.string.update_later); setOnClickListener(ActionClickListener(dialog, 18)) })
        // url is read only on click, so a missing url throws then and not here.
        val open = Action { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(served.getString("url")))) }
        layout.addView(Button(activity).apply { setText(R.string.update_now); setOnClickListener(ActionClickListener(open, 19)) })
        dialog.setContentView(layout)
        dialog.show()
    }
}

// Marks the bar and shows it on the top-level destinations only.
class DestinationListener(private val activity: MainActivity) : OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination) {
        // Only ids in topLevelIds mark a tab. Other destinations keep the previous selection and
        // hide navBar.
        val topLevel = destination.id in MainActivity.topLevelIds
        if (topLevel) activity.binding.bottomNav.setSelectedId(destination.id)
        activity.binding.navBar.visibility = if (topLevel) View.VISIBLE else View.GONE
    }
}
