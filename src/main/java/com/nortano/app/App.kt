/*
 * Loads the saved coin balance when the process starts, before any activity runs.
 */
package com.nortano.app

import android.app.Application
import com.nortano.app.data.local.CoinStore

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        CoinStore.init(this)
    }
}
