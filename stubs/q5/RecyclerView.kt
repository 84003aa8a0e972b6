/* Stand-in for AndroidX RecyclerView, without recycling. */
package q5

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

open class ViewHolder(val itemView: View) {
    var boundAdapter: Adapter<*>? = null
    lateinit var ownerRecyclerView: RecyclerView
}

abstract class Adapter<VH : ViewHolder> {
    internal var recycler: RecyclerView? = null

    abstract fun getItemCount(): Int

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewHolder(holder: VH, position: Int)

    fun notifyDataSetChanged() {
        recycler?.rebuild()
    }
}

class RecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val holders = mutableListOf<ViewHolder>()

    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            value?.recycler = this
            rebuild()
        }

    init {
        orientation = VERTICAL
    }

    @Suppress("UNCHECKED_CAST")
    internal fun rebuild() {
        removeAllViews()
        holders.clear()
        val current = adapter as Adapter<ViewHolder>? ?: return
        for (position in 0 until current.getItemCount()) {
            // Unlike AndroidX, which asks getItemViewType and creates and recycles holders only
            // for visible rows, every item here gets a new holder of view type 0.
            val holder = current.onCreateViewHolder(this, 0)
            holder.boundAdapter = current
            holder.ownerRecyclerView = this
            current.onBindViewHolder(holder, position)
            holders.add(holder)
            addView(holder.itemView)
        }
    }

    fun getAdapterPositionInRecyclerView(holder: ViewHolder) = holders.indexOf(holder)
}
