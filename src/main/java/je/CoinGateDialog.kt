/*
 * Builds the coin gate dialog's view by looking up four TextViews by ID and wrapping them in a
 * CoinGateBinding stored on the dialog. The lookup fails fast with a NullPointerException naming
 * the first missing ID. Once the view exists, onViewCreated wires each button to a DialogClickListener with
 * its kind and starts a CoinGateCoroutine for this dialog. onDestroyView clears the binding, so every later
 * reader must cope with null.
 */
package je

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import common.ViewFinder
import dialogbinding.CoinGateBinding
import kotlinx.coroutines.launch
import xyz.moviebay.app.R

class CoinGateDialog : DialogFragment() {

    var binding: CoinGateBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_coin_gate, container, false)
        // Lookups run in a fixed order (claimDaily, hint, vault, watchAd). Only the first absent
        // view is reported: with both vault and watchAd missing, the message names vault.
        val missingId: Int
        val claimDaily = ViewFinder.findChildView(view, R.id.claimDaily) as TextView?
        if (claimDaily != null) {
            val hint = ViewFinder.findChildView(view, R.id.hint) as TextView?
            if (hint != null) {
                val vault = ViewFinder.findChildView(view, R.id.vault) as TextView?
                if (vault != null) {
                    val watchAd = ViewFinder.findChildView(view, R.id.watchAd) as TextView?
                    if (watchAd != null) {
                        // The layout's root must be a LinearLayout; any other root fails this
                        // cast.
                        this.binding = CoinGateBinding(view as LinearLayout, claimDaily, hint, vault, watchAd)
                        return view
                    }
                    missingId = R.id.watchAd
                } else {
                    missingId = R.id.vault
                }
            } else {
                missingId = R.id.hint
            }
        } else {
            missingId = R.id.claimDaily
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.watchAd.setOnClickListener(DialogClickListener(this, 0))
        binding!!.claimDaily.setOnClickListener(DialogClickListener(this, 1))
        // Kind 2 falls into DialogClickListener's else branch, which opens the rewards
        // destination.
        binding!!.vault.setOnClickListener(DialogClickListener(this, 2))
        viewLifecycleOwner.lifecycleScope.launch(block = CoinGateCoroutine(this))
    }

    override fun onDestroyView() {
        // Nulling here lets pending callbacks see that the binding is gone instead of touching
        // stale views.
        this.binding = null
        super.onDestroyView()
    }
}
