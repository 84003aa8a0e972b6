/*
 * Shows the names from audio.json, one per line, on a screen with its info bar visible. The
 * fragment asks AudioViewModel to load and copies the names flow into primaryView. The model skips
 * a second load unless it is forced.
 */
package audio

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.ActionClickListener
import com.nortano.app.data.local.AppPreferences
import com.nortano.app.ui.ScreenFragment
import host.HostActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray

class AudioFragment : ScreenFragment() {
    /**
     * lazy creates the model on its first .value. It lives as long as this fragment instance, so a
     * recreated view reuses names already loaded.
     */
    val viewModel = lazy { AudioViewModel() }

    override fun onViewCreated(view: View, state: Bundle?) {
        binding!!.infoBar.visibility = View.VISIBLE
        binding!!.close.setOnClickListener(ActionClickListener(this, 11))
        // force is false here, so coming back to the view does not fetch again once names is set.
        viewModel.value.reload(requireActivity(), false)
        lifecycleScope.launch {
            // binding is null-checked because the flow can emit after onDestroyView has cleared
            // it. A null names value sets null text.
            viewModel.value.names.collect { binding?.primaryView?.text = it?.joinToString("\n") }
        }
    }
}

// The names in audio.json, loaded once unless forced.
class AudioViewModel {
    val names = MutableStateFlow<List<String>?>(null)

    fun reload(activity: HostActivity, force: Boolean) {
        // null means not loaded yet. A loaded empty list still counts as loaded.
        if (!force && names.value != null) return
        // This runs in the activity's scope, so the load keeps going after this fragment's view is
        // gone.
        activity.lifecycleScope.launch {
            // Any fetch or parse failure becomes an empty array, so names becomes an empty list
            // instead of staying null.
            val array = runCatching { JSONArray(AppPreferences.get(activity).fetch("audio.json")) }.getOrNull() ?: JSONArray()
            names.value = (0 until array.length()).map { array.getJSONObject(it).getString("name") }
        }
    }
}
