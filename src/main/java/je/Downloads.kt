package je

import android.view.View
import com.nortano.app.data.local.CoinStore
import com.nortano.app.data.local.DownloadRecord
import kotlinx.coroutines.CoroutineScope
import xyz.moviebay.app.R

// Records of one title.
class DownloadGroup(val key: String, val title: String, val imageUrl: String?, val records: List<DownloadRecord>) {
    fun primaryRecord() = records.firstOrNull()
}

// kind: 0 saves to the gallery, 1 opens, 2 offers more actions
class ItemClickListener(val holder: DownloadGroupViewHolder, val item: DownloadGroup, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> holder.onSave(item)
            1 -> holder.onOpen(item)
            else -> holder.onMore(item, view)
        }
    }
}

// Keeps the dialog's hint on the current balance.
class CoinGateCoroutine(val dialog: CoinGateDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoinStore.balance.collect { dialog.binding?.hint?.text = dialog.getString(R.string.coin_balance, it) }
    }
}
