// Tests of the app's jobs.
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.player.SourceSelector
import com.nortano.app.MainActivity
import com.nortano.app.data.local.AppPreferences
import com.nortano.app.data.local.CoinStore
import com.nortano.app.data.local.DownloadRecord
import com.nortano.app.data.local.DownloadStore
import com.nortano.app.ui.player.PlayerActivity
import com.sun.net.httpserver.HttpServer
import ge.StreamSource
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import je.CoinGateDialog
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xyz.moviebay.app.R

/**
 * Base for the Robolectric tests. Every launched controller is recorded so close can destroy it
 * after each test. It also offers helpers to serve files, drive the main looper and read or click
 * views.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app = RuntimeEnvironment.getApplication()
    val launched = mutableListOf<ActivityController<*>>()

    /**
     * setup takes the activity through resume, then the looper runs so posted work settles.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { launched.add(it) }.get().also { idleUntil() }

    fun shell(intent: Intent? = null) = launch(MainActivity::class.java, intent)

    /**
     * Navigates directly, skipping any button, then lets the looper settle.
     */
    fun MainActivity.go(id: Int) = navController.navigate(id, null, null).also { idleUntil() }

    fun MainActivity.at() = navController.currentDestination!!.id

    // Runs the main looper until done holds (fetches run off it).
    fun idleUntil(done: () -> Boolean = { true }) {
        // Gives up after five seconds without failing, so the assertion that follows reports the
        // problem.
        val end = System.currentTimeMillis() + 5000
        // Sleeps between idles so work on other threads can finish and post back to the main
        // looper.
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } while (!done() && System.currentTimeMillis() < end)
    }

    /**
     * Writes the body under cacheDir/api and points api_base_url at that folder as a file: URI, so
     * AppPreferences.fetch reads it with no server running.
     */
    fun serve(path: String, body: String) {
        File(app.cacheDir, "api/$path").apply { parentFile!!.mkdirs() }.writeText(body)
        // commit rather than apply, so the setting is stored before the code under test reads it.
        AppPreferences.get(app).prefs.edit().putString("api_base_url", File(app.cacheDir, "api").toURI().toString()).commit()
    }

    fun View?.text(id: Int) = this!!.requireViewById<TextView>(id).text.toString()

    fun View?.click(id: Int) = this!!.requireViewById<View>(id).performClick()

    fun Activity.text(id: Int) = window.decorView.text(id)

    fun Activity.click(id: Int) = window.decorView.click(id)

    /**
     * Counts the list's current child views, so it is null before rows are laid out.
     */
    fun Activity.row(index: Int): View? = requireViewById<ViewGroup>(R.id.list).getChildAt(index)

    /**
     * Takes the next started intent off the shadow, so each call consumes one.
     */
    fun Activity.started() = shadowOf(this).nextStartedActivity?.getStringExtra(PlayerActivity.EXTRA_TITLE)

    @After
    fun close() = launched.forEach { it.destroy() }
}

class ShellTest : AppTest() {
    @Test
    fun tabsExtraAndPromptOnce() {
        // The first launch must ask for the notification permission.
        val activity = shell()
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        // Tapping the me tab twice must leave a single me entry above home.
        activity.click(R.id.me)
        activity.click(R.id.me)
        assertEquals(listOf(R.id.home, R.id.me), activity.navController.backQueue.map { it.destination.id })
        activity.go(R.id.settings)
        // Settings is not a top-level destination, so the bar is hidden.
        assertEquals(View.GONE, activity.binding.navBar.visibility)
        val extra = { Intent().putExtra("extra_tab", "downloads") }
        // A second launch with extra_tab opens downloads and asks for no permission.
        val again = shell(extra())
        assertNull(shadowOf(again).lastRequestedPermission)
        assertEquals(R.id.downloads, again.at())
        again.click(R.id.home)
        // The same extra on a new intent must bring downloads back after the user moved to home.
        launched.last().newIntent(extra())
        idleUntil()
        assertEquals(R.id.downloads, again.at())
    }

    @Test
    fun updateOfferedWhenNewer() {
        // The served version 2 is expected to be newer than the installed build.
        serve("version.json", """{"version": 2, "url": "https://example.org"}""")
        shell()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}

class CoinsTest : AppTest() {
    @Test
    fun gateClaimAndVault() {
        val activity = shell()
        // With a zero balance, the spend fails and the gate must appear under the coin_gate tag.
        assertFalse(CoinStore.spend(1))
        idleUntil()
        val gate = activity.fragmentManager.findFragmentByTag("coin_gate") as CoinGateDialog
        assertEquals("Balance: 0 coins", gate.view.text(R.id.hint))
        // Claiming adds 5 coins, and the dialog's hint follows the balance flow.
        gate.view.click(R.id.claimDaily)
        idleUntil()
        assertEquals("You earned 5 coins", ShadowToast.getTextOfLatestToast())
        assertEquals("Balance: 5 coins", gate.view.text(R.id.hint))
        // A second claim on the same day returns null.
        assertNull(CoinStore.claimDaily())
        // After the vault click the gate is gone and primaryView shows the balance.
        gate.view.click(R.id.vault)
        idleUntil()
        assertFalse(gate.isAdded)
        assertEquals("Balance: 5 coins", activity.text(R.id.primaryView))
    }
}

class PlayerTest : AppTest() {
    @Test
    fun englishSubtitleCancelThenNextEpisode() {
        // Port 0 picks a free port. Every path answers with one byte, which the test later reads
        // back as "A".
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(65) } }
        http.start()
        val uri = "http://127.0.0.1:${http.address.port}/en.srt"
        // Served under the subtitle id that the title below names.
        serve("subtitles/7.json", """[{"label": "en", "name": "English", "uri": "$uri"}]""")
        val video = File(app.filesDir, "ep1.mp4").apply { writeText("v") }
        // A French subtitle file already sits beside the video.
        File(app.filesDir, "ep1.fr.srt").writeText("F")
        // One local 720 source and a next episode, season 1, episode 2.
        val title = """{"subtitleId": 7, "sources": [{"url": "${video.toURI()}", "height": 720}], "next": {"season": 1, "episode": 2, "sources": []}}"""
        val activity = launch(PlayerActivity::class.java, Intent().putExtra(PlayerActivity.EXTRA_TITLE, title))
        idleUntil { activity.player.playWhenReady }
        val srt = File(app.filesDir, "ep1.en.srt")
        // Then waits for the English subtitle to be written beside the video.
        idleUntil { srt.length() > 0 }
        http.stop(0)
        assertEquals("A", srt.readText())
        assertEquals(1, activity.player.mediaItem!!.localConfiguration.subtitleConfigurations[0].selectionFlags)
        // After the first end, cancelling must keep the next episode from starting even after six
        // seconds.
        activity.player.ended()
        activity.click(R.id.cancelNextButton)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(activity.started())
        // A second end with no cancel shows the S01 E02 label and starts the next title within six
        // seconds.
        activity.player.ended()
        assertEquals("S01 E02", activity.binding.nextEpisodeLabel.text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(activity.started()!!.contains("\"episode\":2"))
    }

    @Test
    fun sourceRules() {
        // Builds sources with the given heights and asks which index the selector picks for
        // target.
        fun pick(target: Int, vararg heights: Int) = SourceSelector.selectSourceIndex(target, heights.map { StreamSource("", it, null) })
        // Target 0 must pick 720 from 1080, 720 and 480, and 1080 from 2160 and 1080. Target 600
        // must pick 720 over 480, and no sources must give -1.
        assertEquals(1, pick(0, 1080, 720, 480))
        assertEquals(1, pick(0, 2160, 1080))
        assertEquals(0, pick(600, 720, 480))
        assertEquals(-1, pick(0))
    }
}

class DownloadsTest : AppTest() {
    /**
     * Each record gets a real one-byte file named key plus episode, a totalBytes of 2048 and
     * season 1.
     */
    private fun record(key: String, episode: Int, quality: String?) =
        DownloadRecord(key, "T$key", null, quality, 2048, null, File(app.filesDir, "$key$episode").apply { writeText("v") }.path, null, 1, episode)

    @Test
    fun listSaveOpenAndFolder() {
        // One record for a and two episodes of b, so the list shows two rows.
        DownloadStore.save(app, listOf(record("a", 1, "720p"), record("b", 1, null), record("b", 2, null)))
        val activity = shell(Intent().putExtra("extra_tab", "downloads"))
        // The one-record row shows its quality before the title and 2048 bytes as 2.0 KB. The
        // two-record row shows its episode count and summed size.
        assertEquals("720p Ta", activity.row(0).text(R.id.title))
        assertEquals("2.0 KB", activity.row(0).text(R.id.size))
        assertEquals("2 episodes | 4.0 KB", activity.row(1).text(R.id.size))
        // Saving the first row must set its galleryUri.
        activity.row(0).click(R.id.save)
        assertNotNull(DownloadStore.load(app)[0].galleryUri)
        // Opening a one-record row starts the player.
        activity.row(0)!!.performClick()
        assertNotNull(activity.started())
        // Opening the two-record row goes to its folder, where the first row passes episode 2 as
        // next.
        activity.row(1)!!.performClick()
        idleUntil()
        activity.row(0)!!.performClick()
        assertTrue(activity.started()!!.contains("\"episode\":2"))
        // Back from the folder must return to the downloads tab.
        activity.click(R.id.back)
        idleUntil()
        assertEquals(R.id.downloads, activity.at())
    }
}

class ScreensTest : AppTest() {
    @Test
    fun backButtons() {
        val activity = shell()
        // Each of these screens' back button must return to home.
        for (id in listOf(R.id.my_list, R.id.privacy, R.id.settings, R.id.ranking)) {
            activity.go(id)
            activity.click(R.id.back)
            idleUntil()
            assertEquals(R.id.home, activity.at())
        }
    }

    @Test
    fun rankingRowCostsACoin() {
        serve("ranking.json", """[{"title": "A", "sources": []}]""")
        val activity = shell()
        // The daily claim gives 5 coins, so one row tap must leave 4 and start the player.
        CoinStore.claimDaily()
        activity.go(R.id.ranking)
        idleUntil { activity.row(0) != null }
        activity.row(0)!!.performClick()
        assertEquals(4, CoinStore.balance.value)
        assertNotNull(activity.started())
    }

    @Test
    fun audioCloseReloadsAndLogin() {
        serve("audio.json", """[{"name": "One"}]""")
        val activity = shell()
        activity.go(R.id.audio)
        // The served list is swapped after the screen opens. Close must then show the new names.
        serve("audio.json", """[{"name": "Two"}]""")
        activity.click(R.id.close)
        idleUntil { activity.text(R.id.primaryView) == "Two" }
        assertEquals("Two", activity.text(R.id.primaryView))
        activity.go(R.id.login)
        // The sign-in button is the last child added to the screen root.
        activity.requireViewById<ViewGroup>(R.id.screen).run { getChildAt(childCount - 1).performClick() }
        assertEquals("Google sign-in is not configured", activity.text(R.id.primaryView))
    }
}
