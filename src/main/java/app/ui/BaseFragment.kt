/*
 * Supplies shared fragment behaviour: it colours the status bar on attach, switches to dark status
 * bar icons and inflates the subclass layout on view creation, opens the error state screen, and
 * clears the view cache when the view is destroyed. Back presses use a two-tap confirmation. A
 * press is only intercepted when getBackPressCallback returns non-null. The first press shows a
 * hint, consumes the event and arms a flag for 3000 ms. A second press within that window runs the
 * callback and returns false, so the caller still goes on to its next step.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.core.AppNavDirections
import app.ui.extensions.showSnackBar
import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorViewType
import com.vodafone.superwifi.R
import java.util.HashMap

/**
 * A base fragment with status bar styling, error state navigation and double back press handling
 */
abstract class BaseFragment : Fragment(), BaseView, BackPressListener {
    // Views cache map used to save views by id
    protected var viewCache: HashMap<*, *>? = null

    /**
     *  Override this function to return the id of the layout resource you wish to draw for this fragment.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected open fun getStatusBarColor(): Int = R.color.grey_supa_light

    protected open var lightStatusBar: Boolean = true

    protected open var useStatusBarColor: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // useStatusBarColor is read here at attach time, so subclasses must override it with a
        // value that is already fixed by then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && useStatusBarColor) {
            activity?.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                context?.let {
                    // The qualifier is needed because Window, the receiver of apply, has its own
                    // getStatusBarColor() that returns the current colour. The qualifier selects
                    // this fragment's colour resource id, which is then resolved to a colour.
                    statusBarColor = ContextCompat.getColor(it, this@BaseFragment.getStatusBarColor())
                }
            }
        }
    }

    /**
     * The light status bar constant exists only from API 23, and the version check below guards
     * its use.
     */
    @SuppressLint("InlinedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor && lightStatusBar) {
            // This is an assignment, not an OR, so it replaces any other system UI visibility
            // flags on the decor view.
            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * Navigates to the error state destination, passing offlineType through the generated action's
     * arguments.
     */
    override fun showErrorState(offlineType : ErrorViewType) {
        NavHostFragment.findNavController(this).navigate(
            R.id.errorStateFragment, AppNavDirections.errorStateAction(offlineType).getArguments())
    }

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

    /**
     * The default from BackPressListener.Helper is null. Unless a subclass overrides this,
     * onBackPressed returns false and the double-tap logic never runs.
     */
    protected open fun getBackPressCallback(): (() -> Unit)? = BackPressListener.Helper.getCallback(this)

    // Set on the first back press; reset after 3 seconds
    private var backPressedOnce: Boolean = false

    override fun showMessage(messageResId: Int?, message: String?) {
        activity?.showSnackBar(messageResId, message)
    }

    /**
     * @return true if back press has been handled
     */
    private fun handleBackPress(): Boolean {
        return if (backPressedOnce) {
            // Second tap inside the window: the callback runs, and returning false lets the caller
            // continue with normal back handling.
            getBackPressCallback()?.invoke()
            false
        } else {
            backPressedOnce = true
            showMessage(R.string.toast_tap_back_again)
            // Handler() binds to the calling thread's Looper. After 3000 ms it disarms the flag,
            // so a later tap counts as a first tap again.
            Handler().postDelayed({ backPressedOnce = false }, 3000)
            true
        }
    }

    override fun onBackPressed(): Boolean {
        return if (getBackPressCallback() != null) {
            handleBackPress()
        } else {
            false
        }
    }
}
