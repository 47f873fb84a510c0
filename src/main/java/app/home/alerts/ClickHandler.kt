/*
 * Adapts a Kotlin lambda to View.OnClickListener by passing the clicked view through.
 */
package app.home.alerts

import android.view.View

class ClickHandler(private val listener: (view: View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.invoke(view)
    }
}
