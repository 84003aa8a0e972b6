/*
 * Wraps the "app" shared preferences and fetches text files from the configured base URL on the IO
 * dispatcher.
 */
package com.nortano.app.data.local

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * A second name for AppPreferences.
 */
typealias AppSettings = AppPreferences

// App settings; api_base_url serves the JSON files.
class AppPreferences(val prefs: SharedPreferences) {
    /**
     * Falls back to localhost when the setting is unset.
     */
    val apiBaseUrl: String get() = prefs.getString("api_base_url", null) ?: "http://localhost:8000/"

    suspend fun fetch(path: String): String = withContext(Dispatchers.IO) { URL(apiBaseUrl.trimEnd('/') + "/" + path).readText() }

    companion object {
        fun get(context: Context) = AppPreferences(context.getSharedPreferences("app", Context.MODE_PRIVATE))

        fun getInstance(context: Context) = get(context)
    }
}
