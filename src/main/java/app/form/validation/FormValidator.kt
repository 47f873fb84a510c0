/*
 * Coordinates a group of ValidatedInput fields. Callers register the interactable, required and
 * validatable sets, then use this object to lock and unlock the inputs, run validation and ask
 * whether the form may proceed. Outcomes reach subscribers of events. The active flag is true
 * between disableInteractables and enableInteractables, and isValid reports false for that whole
 * span.
 */
package app.form.validation

import app.form.events.ValidatedInput
import app.form.events.ValidationEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FormValidator {
    private var interactableViews: MutableSet<ValidatedInput>? = null
    private var validatableViews: MutableSet<ValidatedInput>? = null
    private var requiredViews: MutableSet<ValidatedInput>? = null

    var active = false
        private set
    private var enabledStates : MutableMap<ValidatedInput, Boolean>? = null
    private val eventSubject: PublishSubject<ValidatorEvent> = PublishSubject.create<ValidatorEvent>()
    val events: Observable<ValidatorEvent>
        get() = eventSubject

    fun observeChanges() : Observable<ValidationEvent> {
        val changeSources = mutableListOf<Observable<ValidationEvent>>()
        // With no interactable views registered, the merge has no sources and completes without
        // emitting.
        interactableViews?.forEach {
            changeSources.add(it.propertyChangeObservable)
        }
        return Observable.merge(changeSources)
    }

    fun setInteractableViews(vararg interactableViews: ValidatedInput){
        this.interactableViews = interactableViews.toHashSet()
    }

    fun setRequiredViews(vararg requiredViews: ValidatedInput){
        this.requiredViews = requiredViews.toHashSet()
        requiredViews.forEach {
            it.isRequired = true
        }
    }

    fun setValidatableViews(vararg validatableViews: ValidatedInput){
        this.validatableViews = validatableViews.toHashSet()
    }

    fun enableInteractables(){
        active = false
        // Views with no remembered state are left as they are, so calling this before
        // disableInteractables changes no view but still emits the event.
        interactableViews?.forEach {
            enabledStates?.get(it)?.let { state ->
                it.isEnabled = state
            }
        }
        eventSubject.onNext(ValidatorEvent.EVENT_NEXT_AVAILABILITY)
    }

    fun disableInteractables(){
        active = true
        interactableViews?.let {
            // Remember each view's state so enableInteractables can restore it
            enabledStates = HashMap()
            it.forEach { view ->
                enabledStates?.put(view, view.isEnabled)
                view.isEnabled = false
            }
        }
    }

    fun validate(){
        var showError = false
        // Only views that are not empty and not already valid are checked. If none reports an
        // error, including when none qualify, the passed event is sent.
        validatableViews?.filter { !it.isEmpty && !it.isValid }?.forEach {
            it.validate()
            it.validationError?.let { error ->
                showError = true
                it.setInvalid(error)
            }
        }
        if (!showError) {
            eventSubject.onNext(ValidatorEvent.EVENT_SUBMIT_VALIDATION_PASSED)
        }
    }

    fun isValid(): Boolean {
        return if (active) {
            false
        } else {
            // Example: required views A filled and B empty gives false before the validatable set
            // is looked at; an unset set counts as passing.
            if(requiredViews?.any { it.isEmpty } == true) false
            else {
                validatableViews?.all { !it.isInvalid } ?: true
            }
        }
    }
}
