/*
 * Sets up a high-priority alert card that cannot be snoozed. Its id is the class's simple name,
 * and its title and description are strings resolved through the application instance.
 */
package com.zenlafen.plume.notification.alert

import app.core.PlumeApplication
import com.vodafone.superwifi.R

class SmartThingsAccountCard : AlertCard() {
  init {
    id = SmartThingsAccountCard::class.java.simpleName
    title = PlumeApplication.instance.getString(R.string.smart_things_account_required)
    descriptionResource = PlumeApplication.instance.getString(
        R.string.get_the_full_power_of_samsung_iot_description)
    icon = R.drawable.icon_eh_exclamation_sore
    image = R.drawable.gfx_smartthings_account_required
    priority = Priority.HIGH
    primaryButtonText = R.string.lets_go
    isSnoozable = false
  }
}
