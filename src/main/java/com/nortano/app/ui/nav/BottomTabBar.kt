package com.nortano.app.ui.nav

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

// The bottom bar; each child view is a tab whose id is its destination.
class BottomTabBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var selectedId = 0
        private set

    fun setOnTabSelected(listener: (Int) -> Unit) {
        for (index in 0 until childCount) getChildAt(index).setOnClickListener { listener(it.id) }
    }

    fun setSelectedId(id: Int) {
        selectedId = id
        for (index in 0 until childCount) getChildAt(index).isSelected = getChildAt(index).id == id
    }
}
