/* Stand-in for the rewarded-ad service: there is no ad, nothing is granted, and it calls back at once. */
package com.nortano.app.data.local

import android.app.Activity

object RewardAdHelper {
    fun showRewardedAd(activity: Activity, onClosed: () -> Unit) {
        activity.runOnUiThread(onClosed)
    }
}
