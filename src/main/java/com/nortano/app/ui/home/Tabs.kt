/*
 * The tab screens. Home and me add navigation buttons, and rewards shows the live coin balance.
 */
package com.nortano.app.ui.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.nortano.app.data.local.CoinStore
import com.nortano.app.ui.ScreenFragment
import kotlinx.coroutines.launch
import xyz.moviebay.app.R

class HomeFragment : ScreenFragment() {
    override fun onViewCreated(view: View, state: Bundle?) {
        // Buttons appear in call order.
        link(R.string.title_ranking, R.id.ranking)
        link(R.string.title_audio, R.id.audio)
    }
}

class MeFragment : ScreenFragment() {
    override fun onViewCreated(view: View, state: Bundle?) {
        link(R.string.title_my_list, R.id.my_list)
        link(R.string.title_settings, R.id.settings)
        link(R.string.title_privacy, R.id.privacy)
        link(R.string.title_login, R.id.login)
    }
}

class RewardsFragment : ScreenFragment() {
    override fun onViewCreated(view: View, state: Bundle?) {
        lifecycleScope.launch {
            // Collects in the fragment's lifecycle scope, not the view's, so binding? guards
            // emissions after the view is destroyed.
            CoinStore.balance.collect { binding?.primaryView?.text = getString(R.string.coin_balance, it) }
        }
    }
}
