/* Stand-in for the rewarded-ad service: no ad, nothing granted, calls back. */
package com.nortano.app.data.local

import android.app.Activity

object RewardAdHelper {
    fun showRewardedAd(activity: Activity, onClosed: () -> Unit) {
        activity.runOnUiThread(onClosed)
    }
}
