package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.animation.BlurUtils
import com.google.android.material.button.MaterialButton
import com.zenlafen.plume.presentation.widget.ValidateEditText
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class InputDialogFragment: DialogFragment() {
    
    companion object {
        /**
         * Creates a new instance of [InputDialogFragment] with supplied title and action arguments
         */
        fun newInstance(title: String, action: String): InputDialogFragment {
            return InputDialogFragment().apply { 
                arguments = Bundle().apply {
                    putString(TITLE_STR_ARG, title)
                    // The action text is stored under TITLE_RES_ARG and read back into titleRes.
                    // It fills the radio labels and the positive button text.
                    putString(TITLE_RES_ARG, action)
                }
            }
        }
        
        private const val TITLE_STR_ARG = "TITLE_STR_ARG"
        private const val TITLE_RES_ARG = "TITLE_RES_ARG"
    }
    
    /**
     * Actions supported by the [InputDialogFragment]
     */
    enum class Action {
        /**
         * Dialog is shown to the user
         */
        SHOWN,
        /**
         * Input has been confirmed while the IP address option is selected
         */
        ACTION_IP,
        /**
         * Input has been confirmed while the website option is selected
         */
        ACTION_WEBSITE,
        /**
         * Cancel event has been fired by this dialog
         */
        CANCEL,
        /**
         * Dismiss event has been fired by this dialog
         */
        DISMISS
    }
    
    /**
     * Persistent elements
     */
    private lateinit var titleTxt: AppCompatTextView
    private lateinit var websiteRadio: RadioButton
    private lateinit var ipAddressRadio: RadioButton
    private lateinit var inputBox: ValidateEditText
    private lateinit var positiveActionBtn: MaterialButton
    private lateinit var cancelBtn: MaterialButton
    private lateinit var blur: View
    
    /**
     * Used to add the website prefix to the input box if 'website' option is selected
     */
    private lateinit var prefixWatcher: PrefixWatcher
    
    /**
     * Title text argument
     */
    private var titleString: String? = null
    
    /**
     * Action text argument
     */
    private var titleRes: String? = null
    
    /**
     * Data class that describes dialog result
     */
    data class InputDialogResult(val action: Action, val inputValue: String? = null, val prefixLessInputValue: String? = null)
    
    /**
     * Subject used to raise events to attached listeners
     */
    private val events = BehaviorSubject.create<InputDialogResult>()
    
    /**
     * Configures input box to accept IP adresses
     * 
     */
    private fun configureIpInput() {
        inputBox.markValid()
        /**
         * A numeric keypad with a decimal point, for dotted addresses.
         */
        inputBox.editText?.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        context?.run { inputBox.setHint(getString(R.string.enter_ip_address)) }
        inputBox.clientSideValidator = FunctionValidator { ipValidator(it) }
        prefixWatcher.enabled = false
    }
    
    /**
     * Configures input box to accept 'website' strings
     */
    private fun configureWebsiteInput() {
        inputBox.markValid()
        inputBox.editText?.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        context?.run { inputBox.setHint(getString(R.string.enter_website)) }
        inputBox.clientSideValidator = FunctionValidator { webAddressValidator(it) }
        prefixWatcher.enabled = true
    }
    
    /**
     * Validates provided IP address
     */
    private fun ipValidator(s: String): String? {
        // skip validation if context is empty
        val isValid = if (context == null) true else Patterns.IP_ADDRESS.matcher(s).matches()

        // Null means valid. If the context goes away before the message is read, an empty error
        // string is returned, which still counts as invalid.
        return if(isValid) null else context?.getString(R.string.thats_not_a_valid_ip) ?: ""
    }

    /**
     * Validates provided website
     */
    private fun webAddressValidator(s: String): String? {
        // skip validation if context is empty
        val isValid = if(context == null) true else Patterns.WEB_URL.matcher(s.substring(4)).matches()

        return if(isValid) null else context?.getString(R.string.thats_not_a_valid_website) ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the fragment to be attached to an activity, and throws otherwise.
        val activity = this.activity!!
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater

        titleString = arguments?.getString(TITLE_STR_ARG)
        titleRes = arguments?.getString(TITLE_RES_ARG)

        val dialogView: View = inflater.inflate(R.layout.dialog_approve, null)
        bindViews(dialogView)
        // The prefix is empty when there is no context.
        val prefix = context?.getString(R.string.www) ?: ""
        prefixWatcher = PrefixWatcher(inputBox, prefix, context)
        inputBox.addTextWatcher(prefixWatcher)
        // bindListeners already ran inside bindViews, so changing the checked state here calls
        // setInputMode. That touches prefixWatcher, so the watcher must be created above first.
        websiteRadio.isChecked = true
        websiteRadio.text = getString(R.string.dialog_website_option, titleRes)
        ipAddressRadio.text = getString(R.string.dialog_ip_address_option, titleRes)

        return builder.create().apply {
            setView(dialogView)
            setOnShowListener {
                events.onNext(InputDialogResult(Action.SHOWN))
                showBlur()
            }
            // The transparent window background and the outline clipping below let the layout's
            // own shape show. clipToOutline only exists from API 21.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialogView.clipToOutline = true
            }
        }
    }
    
    /**
     * Binds listeners to persistent view
     */
    private fun bindListeners() {
        // Switching options fires both radios' listeners with matching mode values. The mode is
        // applied twice, and the text is cleared each time.
        websiteRadio.setOnCheckedChangeListener { _, checked -> setInputMode(checked) }
        ipAddressRadio.setOnCheckedChangeListener { _, checked -> setInputMode(!checked) }

        positiveActionBtn.setOnClickListener {
            inputBox.validate()
            // The dialog stays open on invalid input so the user can correct it.
            if (inputBox.isInvalid) {
                return@setOnClickListener
            }
            
            val clazz = if(ipAddressRadio.isChecked) Action.ACTION_IP else Action.ACTION_WEBSITE
            // The second value has the prefix stripped. For example, if the prefix were "ab", then
            // "abcd" gives "cd". Text without the prefix is passed through unchanged.
            val result = InputDialogResult(clazz, inputBox.text.toString(), inputBox.text.toString().removePrefix(prefixWatcher.prefix))
            dispatchResult(result)
        }

        cancelBtn.setOnClickListener {
            dispatchResult(InputDialogResult(Action.CANCEL))
        }
    }
    
    /**
     * Sets required mode for input box
     * true : website input
     * false: ip address input
     */
    private fun setInputMode(websiteChecked: Boolean) {
        if (websiteChecked) configureWebsiteInput() else configureIpInput()
        // In website mode, clearing the text makes PrefixWatcher put the prefix straight back.
        inputBox.setText("")
    }

    /**
     * Binds persistent view elements
     */
    private fun bindViews(v: View) {
        blur = View(context)
        titleTxt = v.findViewById<AppCompatTextView>(R.id.blurredInputDialogHeader)!!
        titleTxt.text = titleString
        websiteRadio = v.findViewById<RadioButton>(R.id.blurredInputDialogWebsiteRadioButton)!!
        ipAddressRadio = v.findViewById<RadioButton>(R.id.blurredInputDialogIpAddressRadioButton)!!
        inputBox = v.findViewById<ValidateEditText>(R.id.blurredInputDialogInputBox)!!
        positiveActionBtn = v.findViewById<MaterialButton>(R.id.blurredInputDialogPositiveButton)!!
        this.positiveActionBtn.text = this.titleRes
        cancelBtn = v.findViewById<MaterialButton>(R.id.blurredInputDialogNegativeButton)!!

        bindListeners()
    }
    
    /**
     * Blurs the whole UI below dialog
     */
    private fun showBlur() {
        activity?.let {
            // The blurred bitmap is computed once and kept as the view's background. Later shows
            // reuse it instead of capturing the screen again.
            if (blur.background == null) {
                val blurUtils = BlurUtils()
                val resources = this.resources
                val radius = 25f
                val bitmap = blurUtils.captureView(activity!!.window.decorView)
                val blurredBitmap = blurUtils.blurBitmap(bitmap, radius, activity!!.applicationContext)
                blur.background = BitmapDrawable(resources, blurredBitmap)
            }
            (it.window.decorView as ViewGroup).addView(blur)
        }
    }
    
    /**
     * Removes the blurred background from the screen
     */
    private fun hideBlur() {
        activity?.let { (it.window.decorView as ViewGroup).removeView(blur) }
    }
    
    /**
     * Removes the blur, raises dismiss event to attached listeners and completes the event stream
     */
    private fun dismissDialog() {
        hideBlur()
        events.onNext(InputDialogResult(Action.DISMISS))
        // The stream ends after DISMISS.
        events.onComplete()
    }
    
    /**
     * Raises result event, and dismisses the dialog (dismissing ends the event stream at once)
     */
    private fun dispatchResult(result: InputDialogResult) {
        events.onNext(result)
        dismiss()
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        dismissDialog()
        super.onDismiss(dialog)
    }
    
    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists. Width fills the screen and height wraps
        // the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    
    /**
     * Exposes the dialog events to listeners
     */
    fun getEvents(): Observable<InputDialogResult> = events.hide()

    /**
     * Used to add the website prefix automatically to the input box when 'website' option is selected
     */
    class PrefixWatcher(private val edt: ValidateEditText, val prefix: String, context: Context?) : TextWatcher {
        var enabled = false
        // Styles the prefix differently from what the user types.
        private val prefixSpan = TextAppearanceSpan(context, R.style.LineRegular_Secondary)
        
        override fun afterTextChanged(s: Editable?) {
            // Disabled in IP mode, so numeric input is left untouched.
            if(!enabled) return
            // When the text no longer starts with the prefix, the whole content is replaced by the
            // prefix and the cursor moves to the end. setText calls back into this method, and
            // that call takes the span branch.
            if (!s.toString().startsWith(prefix)) {
                edt.setText(prefix)
                Selection.setSelection(edt.childEditText.text, edt.childEditText.text.length)
            } else {
                // apply span
                s?.setSpan(prefixSpan, 0, prefix.length, Spanned.SPAN_INTERMEDIATE)
            }
        }
        
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
