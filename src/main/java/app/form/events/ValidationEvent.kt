/*
 * Enumerates six text-change and validation-completion events, client-side and server-side, for
 * forms.
 */
package app.form.events

enum class ValidationEvent {
  TEXT_CHANGED, AFTER_TEXT_CHANGED, TEXT_POPULATED, TEXT_CLEARED,
  CLIENT_SIDE_VALIDATION_COMPLETE, SERVER_SIDE_VALIDATION_COMPLETE
}
