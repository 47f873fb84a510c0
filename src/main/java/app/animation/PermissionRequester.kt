/*
 * Requests runtime permissions and reports the outcome as Boolean emissions of an Observable.
 * requestPermission stores one PermissionCallback that writes true or false to its emitter. The
 * host must forward its permission results to onRequestPermissionsResult, which matches the
 * request code and calls onGranted or onDenied. Only the latest callback is kept, so a newer
 * request cuts off the earlier emitter. rationaleShown and requestedPermissions remember earlier
 * asks, so a repeated request the system gives no rationale for is denied at once.
 * buildRationaleDialog then offers either the settings screen or a fresh request.
 */
package app.animation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class PermissionRequester(private val activity: Activity) {
    private var callback: PermissionCallback? = null
    private var fragment: Fragment? = null
    private var rationaleShown = false
    private val requestedPermissions = mutableSetOf<String>()

    /**
     * @param permissionsRequest
     * @return An [AlertDialog] that should only be shown if [shouldShowRationale] returns true.
     */
    fun buildRationaleDialog(permissionsRequest: PermissionRequest): AlertDialog {
        // Only the first permission decides the wording. True selects the settings-oriented texts,
        // and the positive button then opens app settings; false offers a new request.
        val showStandardText = shouldShowRationale(activity, permissionsRequest.permissions[0])
        val titleRes = when {
            showStandardText -> R.string.pmny_perm_denied_dlg_title_default
            else -> R.string.pmny_perm_denied_dlg_title_confirm_default
        }
        val positiveRes = when {
            showStandardText -> R.string.pmny_open_settings
            else -> R.string.pmny_allow
        }
        val negativeRes = when {
            showStandardText -> R.string.pmny_dismiss
            else -> R.string.pmny_deny
        }
        // Does nothing until requestPermission has set a callback. In the settings case false is
        // emitted first, because nothing reports back what the user does in settings.
        val positiveListener = DialogInterface.OnClickListener { _, _ ->
            this@PermissionRequester.callback?.run {
                if (showStandardText) {
                    this.onDenied()
                    openAppSettings()
                } else {
                    requestPermissionsNow()
                }
            }
        }
        val negativeListener = DialogInterface.OnClickListener { _, _ ->
            this@PermissionRequester.callback?.run {
                onDenied()
            }
        }
        return DialogFactory.createPermissionDialog(activity, titleRes, permissionsRequest.rationale,
                positiveRes, positiveListener, negativeRes, negativeListener)
    }

    /**
     * @param request The request containing all the permissions that must be granted together
     *
     * @return An [Observable] that notifies observers when the requested permissions are granted or
     * denied.
     */
    fun requestPermission(request: PermissionRequest): Observable<Boolean> {
        // The body runs on each subscription, so every subscriber triggers its own check and
        // possibly its own system prompt. No branch ever completes the stream.
        return Observable.create { emitter: ObservableEmitter<Boolean> ->
            if (hasPermissions(*request.permissions)) {
                // Already granted: emits true without prompting or touching the stored callback.
                emitter.onNext(true)
            } else {
                // Replaces any earlier callback, whose emitter will no longer receive results.
                this.callback = object : PermissionCallback(request) {
                    override fun onGranted() {
                        if (!emitter.isDisposed)
                            emitter.onNext(true)
                    }

                    override fun onDenied() {
                        if (!emitter.isDisposed)
                            emitter.onNext(false)
                    }
                }
                // If the first permission was asked for before and the system now reports no
                // rationale for it, the request is denied immediately with no system prompt.
                if (rationaleShown && request.permissions[0] in requestedPermissions
                        && shouldShowRationale(activity, request.permissions[0])) {
                    this.callback?.run {
                        this.onDenied()
                    }
                } else {
                    // Set on the first real request and never reset afterwards.
                    rationaleShown = true
                    requestedPermissions.addAll(request.permissions)
                    this.requestPermissionsNow()
                }
            }
        }
    }

    private fun requestPermissionsNow() {
        this.callback?.run {
            // A fragment receives the result through its own callback; otherwise the activity
            // does. Either way the result must reach onRequestPermissionsResult.
            if (fragment != null) {
                fragment?.requestPermissions(this.request.permissions, this.requestCode)
            } else {
                ActivityCompat.requestPermissions(activity, this.request.permissions, this.requestCode)
            }
        }
    }

    private fun openAppSettings() {
        val applicationDetailsIntent = Intent()
        applicationDetailsIntent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        applicationDetailsIntent.data = uri
        activity.startActivity(applicationDetailsIntent)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        this.callback?.run {
            // Results carrying another request code are ignored, leaving the emitter waiting.
            if (requestCode != this.requestCode) return

            // An empty result list counts as denied.
            val denied = !PermissionResults(request, permissions, grantResults).areAllGranted()
            if (denied) {
                this.onDenied()
            } else {
                this.onGranted()
            }
        }
    }

    /**
     * Returns true when the permission is not granted and the system reports that no rationale
     * should be shown for it.
     *
     * @param permission Permission to check
     * @return Whether or not to show permission rationale UI
     */
    private fun shouldShowRationale(
            activity: Activity,
            permission: String): Boolean {
        return !hasPermissions(permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    /**
     * Determines whether all requested permissions have been granted
     *
     * @param permissions Permissions to check
     * @return true if all permissions granted, false if not
     */
    fun hasPermissions(vararg permissions: String) = permissions.all {
        // With no arguments this returns true, since all on an empty array is true.
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }
}
