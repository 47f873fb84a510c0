/*
 * Adapts a plain function into a TextFormatter by delegating validation calls to it.
 */
package app.dialog

import app.form.events.TextFormatter

class FunctionValidator(private val validator: (text: String) -> String?) : TextFormatter {
    override fun validate(text: String): String? {
        return validator(text)
    }
}
