/*
 * Checks a name for registration: returns the localized error message when isMultiWord fails, and
 * null when the name is accepted.
 */
package app.form.validation

import android.content.Context
import app.form.events.TextFormatter
import app.ui.extensions.isMultiWord
import com.vodafone.superwifi.R

class NameValidator(private val context: Context) : TextFormatter {
    override fun validate(name: String?): String? {
        return if (name.isMultiWord().not()) {
            context.getString(R.string.register_name_error)
        } else null
    }

}
