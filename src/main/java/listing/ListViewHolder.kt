package listing

import android.widget.TextView
import com.google.android.material.datepicker.ActionClickListener
import q5.h1_2

class ListViewHolder(view: TextView, val onItemClick: (Int) -> Unit) : h1_2(view) {
    init {
        view.setOnClickListener(ActionClickListener(this, 12))
    }
}
