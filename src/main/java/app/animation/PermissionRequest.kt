/*
 * Pairs the rationale text used as the dialog message with the permissions requested together.
 */
package app.animation

class PermissionRequest(val rationale: String, vararg val permissions: String)
