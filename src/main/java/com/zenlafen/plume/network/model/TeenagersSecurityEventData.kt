/*
 * Content event whose description joins the teen string, a space and the block-reason string, then
 * hands that text to the inherited appendCategory.
 */
package com.zenlafen.plume.network.model

import android.content.Context
import com.vodafone.superwifi.R

class TeenagersSecurityEventData(override val categoryId: Int) : ContentSecurityEventData() {

    override fun getDescription(context: Context): String {
        val desc = "${context.getString(R.string.website_description_teen)} "
        return appendCategory(context, "$desc${context.getString(R.string.website_description_block_reason)}")
    }
}
