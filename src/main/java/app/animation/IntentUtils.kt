/*
 * Reports whether the package manager finds an activity able to handle a given intent.
 */
package app.animation

import android.content.Context
import android.content.Intent

object IntentUtils {

    fun canResolveIntent(intent: Intent, context: Context): Boolean {
        return intent.resolveActivity(context.packageManager) != null
    }
}
