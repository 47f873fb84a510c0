/*
 * Content security event for a given category id; its description is the website block reason text
 * passed through appendCategory with the context.
 */
package com.zenlafen.plume.network.model

import android.content.Context
import com.vodafone.superwifi.R

class AdultsSecurityEventData(override val categoryId: Int) : ContentSecurityEventData() {

    override fun getDescription(context: Context): String {
        return appendCategory(context, context.getString(R.string.website_description_block_reason))
    }
}
