/*
 * Holds a playable source and a subtitle entry. listFrom builds a title's sources, all sharing the
 * title's subtitleId.
 */
package ge

import org.json.JSONObject

class StreamSource(val url: String, val height: Int, val subtitleId: String?) {
    companion object {
        // The sources of a title: {"subtitleId": ..., "sources": [{"url": ..., "height": ...}]}
        fun listFrom(title: JSONObject): List<StreamSource> {
            // A title without "sources" throws.
            val sources = title.getJSONArray("sources")
            // A missing or empty subtitleId becomes null. A number such as 7 is read as the text
            // "7".
            val subtitleId = title.optString("subtitleId").ifEmpty { null }
            // A source without height gets 0.
            return (0 until sources.length()).map { sources.getJSONObject(it) }
                .map { StreamSource(it.getString("url"), it.optInt("height"), subtitleId) }
        }
    }
}

class Subtitle(val label: String, val name: String, val uri: String)
