/*
 * Defines an init hook whose body does nothing with the given application.
 */
package app.core

import android.app.Application

class AppInitializer {

    fun init(application: Application) {}
}
