/*
 * Signals on FormValidator.events: validation passed, or interactables re-enabled.
 */
package app.form.validation

enum class ValidatorEvent{
    EVENT_SUBMIT_VALIDATION_PASSED,
    EVENT_NEXT_AVAILABILITY
}
