/*
 * Builds the coin gate dialog's view by looking up four TextViews by ID and wrapping them in a
 * CoinGateBinding stored on the dialog. The lookup fails fast with a NullPointerException naming
 * the first missing ID. Once the view exists, L wires each button to a DialogClickListener with
 * its kind and starts a CoinGateCoroutine for this dialog. B clears the binding, so every later
 * reader must cope with null.
 */
package je

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.w0_2
import dialogbinding.CoinGateBinding
import uf.e0_2
import xyz.moviebay.app.R

class CoinGateDialog : n9.f_2() {

    var binding: CoinGateBinding? = null

    override fun z(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.dialog_coin_gate, container, false)
        // Lookups run in a fixed order (claimDaily, hint, vault, watchAd). Only the first absent
        // view is reported: with both vault and watchAd missing, the message names vault.
        val missingId: Int
        val claimDaily = a0.e_2.y(view, R.id.claimDaily) as TextView?
        if (claimDaily != null) {
            val hint = a0.e_2.y(view, R.id.hint) as TextView?
            if (hint != null) {
                val vault = a0.e_2.y(view, R.id.vault) as TextView?
                if (vault != null) {
                    val watchAd = a0.e_2.y(view, R.id.watchAd) as TextView?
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

    override fun L(view: View, bundle: Bundle?) {
        binding!!.watchAd.setOnClickListener(DialogClickListener(this, 0))
        binding!!.claimDaily.setOnClickListener(DialogClickListener(this, 1))
        // Kind 2 falls into DialogClickListener's else branch, which opens the rewards
        // destination.
        binding!!.vault.setOnClickListener(DialogClickListener(this, 2))
        e0_2.w(w0_2.f(p()), null, CoinGateCoroutine(this, null, 1), 3)
    }

    override fun B() {
        // Nulling here lets pending callbacks see that the binding is gone instead of touching
        // stale views.
        this.binding = null
        super.B()
    }
}
