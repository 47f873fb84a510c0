/*
 * Adapts a Kotlin lambda to CompoundButton.OnCheckedChangeListener by passing the button and its
 * checked state through unchanged.
 */
package app.home.alerts

import android.widget.CompoundButton

class CheckedChangeHandler(private val listener: (view: CompoundButton?, isChecked: Boolean) -> Unit) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        listener.invoke(buttonView, isChecked)
    }
}
