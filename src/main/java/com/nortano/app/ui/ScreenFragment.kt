/*
 * Base fragment that inflates fragment_screen, binds its views and offers helpers to show the back
 * button and add navigation buttons. Subclasses fill the screen in onViewCreated, which runs after
 * binding is set.
 */
package com.nortano.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import q5.RecyclerView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import bindings.ScreenBinding
import xyz.moviebay.app.R

// A screen on fragment_screen.
open class ScreenFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Use binding!! only while the view exists,
     * and binding? from coroutines that may outlive it.
     */
    var binding: ScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_screen, container, false)
        // requireViewById throws if the layout lacks any of these ids.
        binding = ScreenBinding(
            view.requireViewById<LinearLayout>(R.id.screen), view.requireViewById<Button>(R.id.back), view.requireViewById<LinearLayout>(R.id.infoBar),
            view.requireViewById<Button>(R.id.close), view.requireViewById<TextView>(R.id.primaryView), view.requireViewById<RecyclerView>(R.id.list),
        )
        return view
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * Makes the back button visible and sets its listener. The view must exist when this is
     * called.
     */
    fun showBack(listener: View.OnClickListener) = binding!!.back.apply { visibility = View.VISIBLE; setOnClickListener(listener) }

    /**
     * Each call appends one more Button at the end of the root, so calling twice adds two. A click
     * navigates to destination with no arguments or options.
     */
    fun link(label: Int, destination: Int) = binding!!.root.addView(Button(activity).apply {
        setText(label)
        // The nav controller is looked up at click time.
        setOnClickListener { NavHostFragment.findNavController(this@ScreenFragment).navigate(destination, null, null) }
    })
}
