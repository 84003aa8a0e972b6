/* Stand-in for Play services' API settings. */
package com.google.android.gms.common.api

import android.os.Looper

class GoogleApi {
    class Settings(val mapper: Any, val looper: Looper)
}
