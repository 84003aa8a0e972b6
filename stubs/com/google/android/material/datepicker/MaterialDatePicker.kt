/* Stand-in for Material's date picker dialog (cancel: ActionClickListener case 0). */
package com.google.android.material.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment

class MaterialDatePicker : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(DatePicker(context))
        // Only a Cancel button; no OK to confirm a date, unlike Material's picker.
        addView(Button(context).apply { text = "Cancel"; setOnClickListener(ActionClickListener(this@MaterialDatePicker, 0)) })
    }
}
