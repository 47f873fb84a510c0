package app.ui

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.ui.extensions.showSnackBar
import com.vodafone.superwifi.R
import java.util.HashMap

/**
 * A base dialog fragment using a rounded dialog theme
 */
abstract class BaseDialogFragment : DialogFragment() {
    protected open var themeResId = R.style.Dialog_Rounded

    fun showMessage(message: String?, messageResId: Int?) {
        // Does nothing once detached from an activity.
        activity?.showSnackBar(messageResId, message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so subclasses change the theme
        // by overriding themeResId, which is read here.
        setStyle(DialogFragment.STYLE_NO_FRAME, themeResId)
    }

    // Views cache map used to save views by id
    protected var viewCache: HashMap<*, *>? = null

    /**
     * Clear the cached views map.
     */
    protected open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
