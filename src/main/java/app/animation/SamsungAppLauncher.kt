/*
 * Opens an app by package name and falls back to AppStoreLauncher when the package manager has no
 * launch intent for it.
 */
package app.animation

import android.content.Context
import com.zenlafen.plume.common.AppStoreLauncher

/**
 * Starts an installed app by package name, or opens its store page when it is not installed.
 */
object SamsungAppLauncher {
    fun launchApp(context: Context, packageName: String) {
        // Null when the package is not installed or has no launcher entry.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            context.startActivity(intent)
        } else {
            AppStoreLauncher.open(context, packageName)
        }
    }
}
