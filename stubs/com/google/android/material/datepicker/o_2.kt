/* Stand-in for Material's date picker dialog (cancel: m_2 case 0). */
package com.google.android.material.datepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout

class o_2 : n9.f_2() {
    override fun z(inflater: LayoutInflater, container: ViewGroup?) = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(DatePicker(context))
        addView(Button(context).apply { text = "Cancel"; setOnClickListener(m_2(this@o_2, 0)) })
    }
}
