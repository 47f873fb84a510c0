/*
 * Builds a permission dialog that the user cannot dismiss without pressing a button. A zero
 * resource id leaves out the negative button or the custom title. The title view comes from
 * UiHelper.createDialogTitle.
 */
package app.animation

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogFactory {

    fun createPermissionDialog(context: Context,
                               titleRes: Int,
                               message: CharSequence,
                               positiveRes: Int,
                               positiveClickListener: DialogInterface.OnClickListener,
                               negativeRes: Int,
                               negativeListener: DialogInterface.OnClickListener): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setPositiveButton(positiveRes, positiveClickListener)
        // Zero is never a valid resource id, so passing 0 drops the negative button and its
        // listener is never called.
        if (negativeRes != 0) {
            builder.setNegativeButton(negativeRes, negativeListener)
        }
        if (titleRes != 0) {
            builder.setCustomTitle(UiHelper.createDialogTitle(context, context.getString(titleRes)))
        }
        val dialog = builder.create()
        // Back presses and outside taps are ignored, so the dialog only closes through one of its
        // buttons.
        dialog.setCancelable(false)
        return dialog
    }
}
