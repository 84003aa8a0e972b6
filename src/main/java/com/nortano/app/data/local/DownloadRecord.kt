/*
 * Models downloaded files as DownloadRecord and keeps the whole list as one JSON array in
 * downloads.json under filesDir. load and save read or rewrite the entire file, so callers load,
 * change and save the full list. toTitle builds the title JSON that PlayerActivity reads, with the
 * local file as its only source.
 */
package com.nortano.app.data.local

import android.content.Context
import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

// One downloaded file; records sharing a key belong to one title.
data class DownloadRecord(
    val key: String,
    val title: String,
    val label: String?,
    val quality: String?,
    val totalBytes: Long,
    var galleryUri: String?,
    val path: String,
    val imageUrl: String?,
    val season: Int,
    val episode: Int,
) {
    /**
     * Recomputed from path on each access.
     */
    val file get() = File(path)

    // The title that PlayerActivity plays, with the next record as its next episode.
    fun toTitle(next: DownloadRecord?): JSONObject = JSONObject()
        .put("season", season)
        .put("episode", episode)
        .put("sources", JSONArray().put(JSONObject().put("url", Uri.fromFile(file).toString()).put("height", 0)))
        .put("next", next?.toTitle(null))

    /**
     * JSONObject.put with a null value leaves the key out. load then gets "" from optString and
     * ifEmpty turns it back into null.
     */
    fun toJson(): JSONObject = JSONObject().put("key", key).put("title", title).put("label", label).put("quality", quality)
        .put("totalBytes", totalBytes).put("galleryUri", galleryUri).put("path", path).put("imageUrl", imageUrl)
        .put("season", season).put("episode", episode)
}

// The records, kept as downloads.json in the app's files.
object DownloadStore {
    private fun storeFile(context: Context) = File(context.filesDir, "downloads.json")

    fun load(context: Context): List<DownloadRecord> {
        val file = storeFile(context)
        // No file yet means no downloads.
        if (!file.exists()) return emptyList()
        // Malformed JSON throws here.
        val array = JSONArray(file.readText())
        return (0 until array.length()).map { array.getJSONObject(it) }.map {
            // key, title and path are required. A missing totalBytes, season or episode reads as
            // 0. An empty label, quality, galleryUri or imageUrl reads back as null, the same as a
            // missing one.
            DownloadRecord(
                it.getString("key"), it.getString("title"), it.optString("label").ifEmpty { null }, it.optString("quality").ifEmpty { null },
                it.optLong("totalBytes"), it.optString("galleryUri").ifEmpty { null }, it.getString("path"),
                it.optString("imageUrl").ifEmpty { null }, it.optInt("season"), it.optInt("episode"),
            )
        }
    }

    /**
     * Replaces the file's contents with exactly the given list.
     */
    fun save(context: Context, records: List<DownloadRecord>) =
        storeFile(context).writeText(JSONArray(records.map { it.toJson() }).toString())
}
