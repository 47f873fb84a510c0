/*
 * Builds a kid-profile website-block description by joining two strings with a space, then lets
 * the parent's appendCategory add the text for categoryId.
 */
package com.zenlafen.plume.network.model

import android.content.Context
import com.vodafone.superwifi.R

class KidsSecurityEventData(override val categoryId: Int) : ContentSecurityEventData() {

    override fun getDescription(context: Context): String {
        var description = context.getString(R.string.website_description_kid) + " "
        description += context.getString(R.string.website_description_block_reason)
        return appendCategory(context, description)
    }
}
