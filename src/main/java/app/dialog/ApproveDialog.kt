/*
 * Dialog fragment that shows either a title, a message and up to three buttons, or a caller's
 * layout, and reports what happened through an RxJava stream. The factory methods store every
 * option in the arguments Bundle and onCreateView reads them back, so the options survive the
 * fragment being rebuilt from its arguments. A button tap calls dispatch, which publishes that
 * button's result and then dismisses, and onDismiss then publishes DialogDismissed. A tap
 * therefore yields two events in that order, while a cancel yields only DialogDismissed.
 */
package app.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.ResourceIds
import app.ui.BaseDialogFragment
import com.google.android.material.button.MaterialButton
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Message dialog with up to three buttons, or a dialog showing a given layout. Every button tap
 * and the dismissal are published as an [ApproveResult]; a button tap also closes the dialog.
 */
class ApproveDialog : BaseDialogFragment() {

    enum class ApproveResult {
        PositiveClicked,
        NegativeClicked,
        NeutralClicked,
        DialogDismissed
    }

    /**
     * A PublishSubject replays nothing, so a subscriber sees only results published after it
     * subscribes; subscribe before the dialog is shown.
     */
    private val resultSubject: PublishSubject<ApproveResult> = PublishSubject.create()

    /**
     * hide() keeps callers from casting back to the subject and pushing results themselves. The
     * four members below all return this same stream.
     */
    fun results(): Observable<ApproveResult> = resultSubject.hide()

    fun observeResult(): Observable<ApproveResult> = results()

    fun resultObservable(): Observable<ApproveResult> = results()

    fun getResults(): Observable<ApproveResult> = results()

    val approveResult: Observable<ApproveResult>
        get() = results()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = arguments ?: Bundle()
        val layoutResId = args.getInt(ARG_LAYOUT, 0)
        // Only the layout form stores ARG_DISMISSABLE, so message dialogs get the default and stay
        // cancelable.
        isCancelable = args.getBoolean(ARG_DISMISSABLE, true)
        // A layout id of 0 means none was given. newInstance(0, ...) therefore falls through to
        // the message layout with no texts and every button hidden.
        if (layoutResId != 0) {
            val view = inflater.inflate(layoutResId, container, false)
            // A given layout may carry its own buttons under the dialog's button ids.
            view.findViewById<View>(ResourceIds.blurredDialogPositiveButton)?.setOnClickListener { dispatch(ApproveResult.PositiveClicked) }
            view.findViewById<View>(ResourceIds.blurredDialogNegativeButton)?.setOnClickListener { dispatch(ApproveResult.NegativeClicked) }
            // The image button reports NegativeClicked, the same as the negative button; ids the
            // layout lacks are skipped by the safe calls.
            view.findViewById<View>(ResourceIds.blurredDialogImageButton)?.setOnClickListener { dispatch(ApproveResult.NegativeClicked) }
            return view
        }
        val view = inflater.inflate(R.layout.dialog_approve_message, container, false)
        view.findViewById<TextView>(ResourceIds.blurredDialogHeader)?.apply {
            text = args.getString(ARG_TITLE)
            // The text is read back after it is set, so a missing or empty string hides the
            // header.
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(ResourceIds.blurredDialogDesc)?.apply {
            text = args.getString(ARG_CONTENT)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Two negative buttons exist. The flag gives the text to the rounded one and null to the
        // plain one, or the other way round, so exactly one of them shows when a negative text is
        // given.
        val outlinedNegative = args.getBoolean(ARG_OUTLINED_NEGATIVE, false)
        bindButton(view.findViewById(ResourceIds.blurredDialogPositiveButton), args.getString(ARG_POSITIVE),
            args.getInt(ARG_POS_COLOR, 0), ApproveResult.PositiveClicked)
        bindButton(view.findViewById(ResourceIds.blurredDialogNegativeButton),
            if (outlinedNegative) null else args.getString(ARG_NEGATIVE),
            args.getInt(ARG_NEG_COLOR, 0), ApproveResult.NegativeClicked)
        bindButton(view.findViewById(ResourceIds.blurredDialogNegativeButtonRounded),
            if (outlinedNegative) args.getString(ARG_NEGATIVE) else null,
            args.getInt(ARG_NEG_COLOR, 0), ApproveResult.NegativeClicked)
        // Kept in a variable because the underline and outline steps below change it after
        // binding.
        val neutralButton: MaterialButton? = view.findViewById(ResourceIds.blurredDialogNeutralButton)
        bindButton(neutralButton, args.getString(ARG_NEUTRAL), args.getInt(ARG_NEUTRAL_COLOR, 0),
            ApproveResult.NeutralClicked)
        if (args.getBoolean(ARG_NEUTRAL_UNDERLINE, false)) {
            // Adds the underline bit without clearing the other paint flags.
            neutralButton?.paintFlags = (neutralButton?.paintFlags ?: 0) or Paint.UNDERLINE_TEXT_FLAG
        }
        if (args.getBoolean(ARG_OUTLINED_NEUTRAL, false)) {
            // Sets the outline width to the one_dp dimension in pixels.
            neutralButton?.strokeWidth = resources.getDimensionPixelSize(R.dimen.one_dp)
        }
        return view
    }

    private fun bindButton(button: MaterialButton?, text: String?, backgroundColor: Int, result: ApproveResult) {
        // A layout without this button is skipped without error.
        if (button == null) return
        if (text.isNullOrEmpty()) {
            // A hidden button gets no click listener, so it cannot publish its result.
            button.visibility = View.GONE
            return
        }
        button.visibility = View.VISIBLE
        button.text = text
        // A colour of 0, whether stored or absent, leaves the button's own tint in place.
        if (backgroundColor != 0) {
            button.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        }
        button.setOnClickListener { dispatch(result) }
    }

    private fun dispatch(result: ApproveResult) {
        resultSubject.onNext(result)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including one caused by a button tap.
        resultSubject.onNext(ApproveResult.DialogDismissed)
    }

    /**
     * Builds dialogs from button texts and optional colours; a null text hides its button.
     */
    object Builder {
        /**
         * JvmOverloads gives Java callers one overload per trailing default, from title and
         * content alone up to all eleven options.
         */
        @JvmOverloads
        fun create(
            title: String?,
            content: String?,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
            posBackgroundColor: Int? = null,
            negBackgroundColor: Int? = null,
            neutralBackgroundColor: Int? = null,
            neutralUnderline: Boolean = false,
            outlinedNegative: Boolean = false,
            outlinedNeutral: Boolean = false
        ): ApproveDialog {
            val dialog = ApproveDialog()
            dialog.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_CONTENT, content)
                putString(ARG_POSITIVE, positiveButtonText)
                putString(ARG_NEGATIVE, negativeButtonText)
                putString(ARG_NEUTRAL, neutralButtonText)
                // Colours are stored only when given, so onCreateView reads 0 for the rest.
                posBackgroundColor?.let { putInt(ARG_POS_COLOR, it) }
                negBackgroundColor?.let { putInt(ARG_NEG_COLOR, it) }
                neutralBackgroundColor?.let { putInt(ARG_NEUTRAL_COLOR, it) }
                putBoolean(ARG_NEUTRAL_UNDERLINE, neutralUnderline)
                putBoolean(ARG_OUTLINED_NEGATIVE, outlinedNegative)
                putBoolean(ARG_OUTLINED_NEUTRAL, outlinedNeutral)
            }
            return dialog
        }

        /**
         * The type only names the message kind of dialog, the one kind this builder makes.
         */
        fun create(
            type: Int,
            title: String?,
            content: String?,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null
        ): ApproveDialog = create(title, content, positiveButtonText, negativeButtonText, null)

        /**
         * build is another name for create, with the same options and defaults.
         */
        @JvmOverloads
        fun build(
            title: String?,
            content: String?,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
            posBackgroundColor: Int? = null,
            negBackgroundColor: Int? = null,
            neutralBackgroundColor: Int? = null,
            neutralUnderline: Boolean = false,
            outlinedNegative: Boolean = false,
            outlinedNeutral: Boolean = false
        ): ApproveDialog = create(title, content, positiveButtonText, negativeButtonText, neutralButtonText,
            posBackgroundColor, negBackgroundColor, neutralBackgroundColor, neutralUnderline, outlinedNegative,
            outlinedNeutral)
    }

    companion object {
        /**
         * The single dialog kind value; the create that takes a type ignores its argument.
         */
        const val TYPE = 0

        /**
         * Bundle keys shared by the factory methods and onCreateView; renaming one means changing
         * both sides together.
         */
        private const val ARG_TITLE = "title"
        private const val ARG_CONTENT = "content"
        private const val ARG_POSITIVE = "positive"
        private const val ARG_NEGATIVE = "negative"
        private const val ARG_NEUTRAL = "neutral"
        private const val ARG_POS_COLOR = "pos_color"
        private const val ARG_NEG_COLOR = "neg_color"
        private const val ARG_NEUTRAL_COLOR = "neutral_color"
        private const val ARG_NEUTRAL_UNDERLINE = "neutral_underline"
        private const val ARG_OUTLINED_NEGATIVE = "outlined_negative"
        private const val ARG_OUTLINED_NEUTRAL = "outlined_neutral"
        private const val ARG_LAYOUT = "layout"
        private const val ARG_DISMISSABLE = "dismissable"

        /**
         * FACTORY and builder expose the same Builder object, the first as a static field for
         * Java.
         */
        @JvmField
        val FACTORY: Builder = Builder

        val builder: Builder
            get() = Builder

        /**
         * newInstance and create below pass every option unchanged to Builder.create.
         */
        @JvmOverloads
        fun newInstance(
            title: String?,
            content: String?,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
            posBackgroundColor: Int? = null,
            negBackgroundColor: Int? = null,
            neutralBackgroundColor: Int? = null,
            neutralUnderline: Boolean = false,
            outlinedNegative: Boolean = false,
            outlinedNeutral: Boolean = false
        ): ApproveDialog = Builder.create(title, content, positiveButtonText, negativeButtonText, neutralButtonText,
            posBackgroundColor, negBackgroundColor, neutralBackgroundColor, neutralUnderline, outlinedNegative,
            outlinedNeutral)

        @JvmOverloads
        fun create(
            title: String?,
            content: String?,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
            posBackgroundColor: Int? = null,
            negBackgroundColor: Int? = null,
            neutralBackgroundColor: Int? = null,
            neutralUnderline: Boolean = false,
            outlinedNegative: Boolean = false,
            outlinedNeutral: Boolean = false
        ): ApproveDialog = Builder.create(title, content, positiveButtonText, negativeButtonText, neutralButtonText,
            posBackgroundColor, negBackgroundColor, neutralBackgroundColor, neutralUnderline, outlinedNegative,
            outlinedNeutral)

        /**
         * Shows the given layout as the dialog's content.
         */
        fun newInstance(layoutResId: Int, isDismissable: Boolean): ApproveDialog {
            val dialog = ApproveDialog()
            dialog.arguments = Bundle().apply {
                // Only the layout id and the cancel flag are stored. Title, texts and colours stay
                // unset, so buttons in the layout get listeners here but no text.
                putInt(ARG_LAYOUT, layoutResId)
                putBoolean(ARG_DISMISSABLE, isDismissable)
            }
            return dialog
        }
    }
}
