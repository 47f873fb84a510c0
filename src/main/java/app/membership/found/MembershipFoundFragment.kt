/*
 * Non-cancelable bottom sheet whose continue-setup button calls the registered listener and then
 * dismisses the sheet.
 */
package app.membership.found

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.ResourceIds
import app.pod.troubleshoot.OnActionListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.vodafone.superwifi.R

class MembershipFoundFragment : BottomSheetDialogFragment() {

    private var listener: OnActionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_found_membership, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listener is read at click time, so one set after this point still receives the
        // action; with none set, the click only dismisses.
        requireView().findViewById<MaterialButton>(ResourceIds.button_continue_setup)!!.setOnClickListener {
            listener?.onAction()
            dismiss()
        }
        // Back press and outside taps cannot close it, so the user leaves through the button.
        this.isCancelable = false
    }

    fun setListener(listener: OnActionListener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
