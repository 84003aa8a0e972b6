/*
 * A list row holder over a TextView that keeps a click callback taking a position.
 */
package listing

import android.widget.TextView
import com.google.android.material.datepicker.ActionClickListener
import q5.ViewHolder

class ListViewHolder(view: TextView, val onItemClick: (Int) -> Unit) : ViewHolder(view) {
    init {
        view.setOnClickListener(ActionClickListener(this, 12))
    }
}
