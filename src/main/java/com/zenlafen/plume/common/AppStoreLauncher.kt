/*
 * Sends the user to the store listing of a package. Both intents carry the new-task flag, so any
 * Context, not only an Activity, can start them.
 */
package com.zenlafen.plume.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an app's page in the store app, or in the browser when no store app is installed.
 */
object AppStoreLauncher {
    @JvmStatic
    fun open(context: Context?, packageName: String) {
        // A null context ends the call silently, with nothing opened.
        val ctx = context ?: return
        try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // Reached only when no app handles the market scheme; the same package id goes into
            // the store's web address instead.
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
