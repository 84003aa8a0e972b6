/*
 * Routes clicks on the coin gate dialog's buttons by the kind chosen at construction, reading
 * views through the dialog's nullable binding. The ad branch disables its button for the ad's
 * duration, and the reward branch toasts only on a successful claim.
 */
package je

import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.nortano.app.data.local.CoinStore
import xyz.moviebay.app.R

// kind: 0 shows a rewarded ad, 1 claims a reward, anything else opens the rewards screen
class DialogClickListener(val dialog: CoinGateDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val host = dialog.activity ?: return
                // The button stays disabled until the ad callback runs; that callback uses safe
                // calls because CoinGateDialog nulls binding in onDestroyView() and may do so first.
                dialog.binding!!.watchAd.setEnabled(false)
                com.nortano.app.data.local.RewardAdHelper.showRewardedAd(host) {
                    dialog.binding?.watchAd?.isEnabled = true
                }
            }

            1 -> {
                val earned = CoinStore.claimDaily()
                // A null result from claimDaily means nothing was earned, so no toast appears.
                if (earned != null) {
                    Toast.makeText(dialog.requireContext(), dialog.getString(R.string.rewards_earned, earned), Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                dialog.dismissAllowingStateLoss()
                (dialog.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host) as? NavHostFragment)?.navController?.navigate(R.id.rewards, null, null)
            }
        }
    }
}
