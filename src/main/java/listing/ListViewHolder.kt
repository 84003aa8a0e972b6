package listing

import android.widget.TextView
import com.google.android.material.datepicker.m_2
import q5.h1_2

class ListViewHolder(view: TextView, val onItemClick: (Int) -> Unit) : h1_2(view) {
    init {
        view.setOnClickListener(m_2(this, 12))
    }
}
