/*
 * Security-type event whose description is the block-reason string resource, passed with the
 * context to the inherited appendCategory.
 */
package com.zenlafen.plume.network.model

import android.content.Context
import com.vodafone.superwifi.R

class SecureAndProtectSecurityEventData(override val categoryId: Int) : ContentSecurityEventData() {

    override fun getBlockType() = SecurityPolicy.BlockType.SECURITY

    override fun getDescription(context: Context): String {
        val desc = context.getString(R.string.website_description_block_reason)
        return appendCategory(context, desc)
    }
}
