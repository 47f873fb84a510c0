/*
 * Handles a form that creates a new location or renames an existing one, choosing the mode from
 * navigation arguments. While resumed, each finished text edit is sent to LocationEditPresenter.
 * The presenter answers through showNameEmpty and hideNameError, which turn the check button off
 * or on. Pressing check calls rename or create, and the presenter's onLocationCreated or
 * onLocationRenamed callback moves on to cable setup or goes back.
 */
package com.zenlafen.plume.presentation.location

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.core.PlumeApplication
import app.location.LocationEditPresenter
import app.location.LocationFragmentArgs
import app.location.LocationView
import com.zenlafen.plume.network.model.Location
import app.ui.BaseMvpFragment
import com.zenlafen.plume.presentation.widget.ValidateEditText
import app.form.events.ValidationEvent
import com.vodafone.superwifi.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import java.util.HashMap

class LocationFragment : BaseMvpFragment<LocationEditPresenter>(), LocationView {

    override fun getLayoutId() = R.layout.fragment_location

    private lateinit var locationNameEditText: ValidateEditText
    private lateinit var titleTextView: TextView
    private lateinit var checkImage: ImageView
    private lateinit var closeImage: ImageView
    private var locationName: String? = null
    private var title: String? = null
    private var originalName: String? = null
    private var isEditing = false
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity!!.applicationContext as PlumeApplication).appComponent.inject(this)
        // Views must be bound before readArguments, which writes into the edit text and title.
        bindViews(view)
        setupClickListeners()
        arguments?.let {
            readArguments(it)
        }
    }

    private fun readArguments(bundle: Bundle) {
        title = LocationFragmentArgs.fromBundle(bundle).title
        locationName = LocationFragmentArgs.fromBundle(bundle).locationName
        originalName = LocationFragmentArgs.fromBundle(bundle).locationId
        // Rename mode depends only on whether a locationId argument was passed; originalName holds
        // that id and is what renameLocation receives.
        isEditing = originalName != null
        locationNameEditText.setText(locationName ?: "")
        titleTextView.text = title ?: ""
    }

    private fun bindViews(view: View) {
        locationNameEditText = view.findViewById(R.id.EditText_locationName)!!
        checkImage = view.findViewById(R.id.checkImage)!!
        closeImage = view.findViewById(R.id.ImageView_close)!!
        titleTextView = view.findViewById(R.id.title_TextView)!!
    }

    private fun setupClickListeners() {
        // The button starts disabled until the presenter calls hideNameError for the current name.
        checkImage.isEnabled = false
        checkImage.setOnClickListener {
            if (isEditing) {
                presenter.renameLocation(originalName ?: "", locationNameEditText.string)
            } else {
                presenter.createLocation(locationNameEditText.string)
            }
        }
        closeImage.setOnClickListener {
            navigateBack()
        }
    }

    override fun showNameEmpty() {
        checkImage.isEnabled = false
        checkImage.setImageResource(R.drawable.onboarding_check_grey)
    }


    override fun hideNameError() {
        checkImage.isEnabled = true
        checkImage.setImageResource(R.drawable.onboarding_check)
    }

    override fun onResume() {
        super.onResume()
        // Only AFTER_TEXT_CHANGED events reach the presenter, which gets the whole current text
        // rather than the event. The subscription is made in onResume and cleared in onPause, so
        // there is at most one.
        disposables.add(
            locationNameEditText.getPropertyChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(AfterTextChangedFilter)
                .subscribe {
                    presenter.onNameChanged(locationNameEditText.string)
                })
        // The keyboard is forced open and the name field focused each time the screen resumes.
        showKeyboard()
        locationNameEditText.requestFocus()

    }

    override fun onPause() {
        // The text subscription is cleared before the keyboard is hidden and before super.onPause
        // runs.
        disposables.clear()
        hideKeyboard()
        super.onPause()
    }

    /**
     * Stateless predicate kept as a single object; it lets through only AFTER_TEXT_CHANGED and
     * drops every other ValidationEvent.
     */
    object AfterTextChangedFilter : Predicate<ValidationEvent> {
        override fun test(it: ValidationEvent): Boolean {
            return it == ValidationEvent.AFTER_TEXT_CHANGED
        }
    }

    override fun onLocationCreated(newLocation: Location) {
        // The created location itself is not used; a new location always continues to cable
        // connection.
        NavHostFragment.findNavController(this).navigate(R.id.action_locationFragment_to_connectCablesFragment)
    }

    override fun onLocationRenamed() {
        activity?.onBackPressed()
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    private fun showKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED toggles the soft keyboard open even without an explicit user request.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(locationNameEditText.windowToken, 0)
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after super.onDestroyView, so no views from the destroyed hierarchy
        // stay referenced.
        clearViewCache()
    }

}
