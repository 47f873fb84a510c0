/*
 * Chooses ErrorStateFragment's offline layout. @Keep stops code shrinking from renaming it.
 */
package com.zenlafen.plume.presentation.homescreen.viewstate

import androidx.annotation.Keep

@Keep
enum class ErrorViewType {
    HOME_SCREEN_OFFLINE,
    OFFLINE
}
