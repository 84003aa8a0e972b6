/* Stand-in for AndroidX ConstraintLayout. */
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Lays children in a row as a LinearLayout, ignoring constraints, unlike AndroidX
 * ConstraintLayout.
 */
class ConstraintLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
