/*
 * Fetches ranking.json and lists each title's "title" text. A tap charges one coin from CoinStore
 * before starting PlayerActivity with that title's JSON. A failed fetch or parse leaves the list
 * empty.
 */
package com.nortano.app.ui.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.ActionClickListener
import com.nortano.app.data.local.AppPreferences
import com.nortano.app.data.local.CoinStore
import com.nortano.app.ui.ScreenFragment
import com.nortano.app.ui.player.PlayerActivity
import kotlinx.coroutines.launch
import listing.ListViewHolder
import org.json.JSONArray
import org.json.JSONObject
import q5.Adapter

// Titles from ranking.json; playing one costs a coin.
class RankingFragment : ScreenFragment() {
    override fun onViewCreated(view: View, state: Bundle?) {
        showBack(ActionClickListener(this, 13))
        lifecycleScope.launch {
            // On any failure the list stays unset and no error is shown.
            val array = runCatching { JSONArray(AppPreferences.get(activity).fetch("ranking.json")) }.getOrNull() ?: return@launch
            // binding? skips the update if the view went away during the fetch.
            binding?.list?.adapter = RankingAdapter((0 until array.length()).map { array.getJSONObject(it) })
        }
    }

    fun play(title: JSONObject) {
        // When the balance is short, spend returns false and asks for the coin gate, so no player
        // starts here.
        if (CoinStore.spend(1)) startActivity(Intent(activity, PlayerActivity::class.java).putExtra(PlayerActivity.EXTRA_TITLE, title.toString()))
    }

    inner class RankingAdapter(private val titles: List<JSONObject>) : Adapter<ListViewHolder>() {
        override fun getItemCount() = titles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ListViewHolder(TextView(parent.context)) { position -> if (position >= 0) play(titles[position]) }

        /**
         * Each row view is a bare TextView. A title without "title" throws while binding.
         */
        override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
            (holder.itemView as TextView).text = titles[position].getString("title")
        }
    }
}
