package dialogbinding

import android.widget.LinearLayout
import android.widget.TextView

// dialog_coin_gate
class CoinGateBinding(val root: LinearLayout, val claimDaily: TextView, val hint: TextView, val vault: TextView, val watchAd: TextView)
