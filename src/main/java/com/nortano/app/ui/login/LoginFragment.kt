/*
 * Adds a sign-in button to the screen and, on request, shows error text in primaryView.
 */
package com.nortano.app.ui.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.google.android.material.datepicker.ActionClickListener
import com.nortano.app.ui.ScreenFragment
import xyz.moviebay.app.R

class LoginFragment : ScreenFragment() {
    override fun onViewCreated(view: View, state: Bundle?) {
        binding!!.root.addView(Button(activity).apply {
            setText(R.string.login_google)
            setOnClickListener(ActionClickListener(this@LoginFragment, 14))
        })
    }

    fun showError(message: String) {
        // Does nothing once the view is gone. Otherwise it sets the text and makes the view
        // visible.
        binding?.primaryView?.apply {
            text = message
            visibility = View.VISIBLE
        }
    }
}
