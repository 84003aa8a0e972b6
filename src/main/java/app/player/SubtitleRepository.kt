/*
 * Fetches a title's subtitle list with AppPreferences.fetch and turns each JSON object into a
 * Subtitle.
 */
package app.player

import android.content.Context
import com.nortano.app.data.local.AppPreferences
import ge.Subtitle
import org.json.JSONArray

// Reads subtitles/<id>.json: [{"label": "en", "name": "English", "uri": ...}]
class SubtitleRepository(private val context: Context) {
    suspend fun fetchSubtitles(id: String): List<Subtitle> {
        // Fetch and parse failures are not caught, so they reach the caller. An entry missing
        // label, name or uri makes getString throw.
        val array = JSONArray(AppPreferences.get(context).fetch("subtitles/$id.json"))
        return (0 until array.length()).map { array.getJSONObject(it) }
            .map { Subtitle(it.getString("label"), it.getString("name"), it.getString("uri")) }
    }
}
