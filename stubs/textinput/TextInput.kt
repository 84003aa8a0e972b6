/* Stand-in for Material's text input end icons (ActionClickListener cases 6, 7, 8). */
package textinput

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.material.datepicker.ActionClickListener

open class InputField(context: Context, case: Int = 6) : LinearLayout(context) {
    val editText = EditText(context).also { addView(it) }
    val icon = ImageButton(context).also { addView(it) }

    init {
        icon.setOnClickListener(ActionClickListener(this, case))
    }

    // The icon shows only while it has something to act on.
    open fun refreshIcon() {
        icon.isActivated = editText.text.isNotEmpty()
    }
}

class Component(context: Context, private val onClick: () -> Unit) : InputField(context, 7) {
    fun onIconClicked() = onClick()
}

class PasswordField(context: Context) : InputField(context, 8) {
    init {
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    override fun refreshIcon() {
        icon.isSelected = editText.transformationMethod !is PasswordTransformationMethod
    }
}
