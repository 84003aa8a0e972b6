/* Stand-in for Play services' API settings. */
package com.google.android.gms.common.api

import android.os.Looper

class k_2(val mapper: Any, val looper: Looper)
