/*
 * Holds one permission's grant code; the permission name is accepted but not kept.
 */
package app.animation

class PermissionResult(@Suppress("UNUSED_PARAMETER") permission: String, val grantResult: Int)
