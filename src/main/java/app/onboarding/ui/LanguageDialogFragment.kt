/*
 * Shows a titleless, full-width dialog with a spinner of language names and reports the chosen
 * name to a listener. The host builds it with newInstance, whose locale only decides which entry
 * starts selected. The host must also call setListener, or select just closes the dialog.
 */
package app.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core.ResourceIds
import com.vodafone.superwifi.R
import java.util.Locale

class LanguageDialogFragment : DialogFragment() {
    private var locale: Locale? = null
    private var listener: LanguageSelectListener? = null

    fun setListener(dialogInterface: LanguageSelectListener) {
        listener = dialogInterface
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before the dialog's content is set, so this runs while
        // the view is still being created.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_language_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the layout is set here: full screen width, and
        // only as tall as the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(ResourceIds.cancelButton)!!.setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(ResourceIds.selectButton)!!.setOnClickListener {
            val spinner = view.findViewById<Spinner>(ResourceIds.languageSpinner)!!

            // Spinner items are the raw strings from the array, so the listener gets a display
            // name, not a Locale or code.
            listener?.onLanguageSelected(spinner.selectedItem as String)

            dismiss()
        }

        val languages = resources.getStringArray(R.array.languages).toList()

        val spinnerAdapter = ArrayAdapter(context!!, R.layout.spinner_item_language, languages)

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<Spinner>(ResourceIds.languageSpinner)!!.apply {
            adapter = spinnerAdapter

            // French is preselected only when the given locale is the very same instance as
            // Locale.FRENCH (identity check). Any other locale, including null, selects the
            // English entry, which is found by its text in the array.
            setSelection(languages.indexOf(getString(if (locale === Locale.FRENCH) R.string.language_french else R.string.language_english)))
        }
    }

    companion object {
        fun newInstance(locale: Locale) = LanguageDialogFragment().apply {
            this.locale = locale
        }
    }

    interface LanguageSelectListener {
        fun onLanguageSelected(language: String)
    }
}
