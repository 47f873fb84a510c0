/*
 * These are the choices a view emits through modeChanges, and each presenter maps them to policy
 * flags.
 */
package app.privanor.ui

enum class ProtectionMode { ENABLE, DISABLE, CUSTOM }
