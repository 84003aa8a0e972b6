/*
 * Screens under the me tab: a fixed empty-list message, a privacy text, and settings. Settings
 * writes subtitles_enabled and quality straight to the "app" preferences on each change.
 */
package com.nortano.app.ui.me

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import app.player.SourceSelector
import com.google.android.material.datepicker.ActionClickListener
import com.nortano.app.data.local.AppSettings
import com.nortano.app.ui.ScreenFragment
import xyz.moviebay.app.R

class MyListFragment : ScreenFragment() {
    override fun onViewCreated(view: View, state: Bundle?) {
        showBack(ActionClickListener(this, 15))
        binding!!.primaryView.setText(R.string.my_list_empty)
    }
}

class PrivacyFragment : ScreenFragment() {
    override fun onViewCreated(view: View, state: Bundle?) {
        showBack(ActionClickListener(this, 16))
        binding!!.primaryView.setText(R.string.privacy_text)
    }
}

// subtitles_enabled and quality (one of SourceSelector.HEIGHTS), read by the player.
class SettingsFragment : ScreenFragment() {
    override fun onViewCreated(view: View, state: Bundle?) {
        showBack(ActionClickListener(this, 17))
        // AppSettings is AppPreferences, so these are the "app" preferences that PlayerActivity
        // reads quality from in onCreate.
        val prefs = AppSettings.getInstance(activity).prefs
        binding!!.root.addView(Switch(activity).apply {
            setText(R.string.settings_subtitles)
            // Subtitles default to on when never set.
            isChecked = prefs.getBoolean("subtitles_enabled", true)
            setOnCheckedChangeListener { _, on -> prefs.edit().putBoolean("subtitles_enabled", on).apply() }
        })
        // One radio button is added per entry in SourceSelector.HEIGHTS. Each gets a generated id
        // so the group can keep one checked.
        val group = RadioGroup(activity)
        SourceSelector.HEIGHTS.forEach { height ->
            group.addView(RadioButton(activity).apply {
                id = View.generateViewId()
                // Height 0 is labelled as automatic. Any other height shows as, for example,
                // "720p".
                text = if (height == 0) getString(R.string.settings_quality_auto) else "${height}p"
                // The button whose height equals the stored quality (default 0) starts checked.
                isChecked = prefs.getInt("quality", 0) == height
                // The value is saved on click, not on check change.
                setOnClickListener { prefs.edit().putInt("quality", height).apply() }
            })
        }
        binding!!.root.addView(group)
    }
}
