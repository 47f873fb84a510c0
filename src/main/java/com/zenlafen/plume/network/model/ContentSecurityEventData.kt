/*
 * Base for security events blocked by a content rule. Subclasses supply the category and the
 * description, and appendCategory adds the category's label to the text.
 */
package com.zenlafen.plume.network.model

import android.content.Context

/**
 * Data of an event blocked by a content rule; categoryId is the ordinal of a WebsiteCategory.
 */
abstract class ContentSecurityEventData : SecurityEventData() {

    abstract val categoryId: Int

    override fun getBlockType() = SecurityPolicy.BlockType.CONTENT

    abstract fun getDescription(context: Context): String

    fun appendCategory(context: Context, description: String): String {
        // getOrNull returns null for a negative or too-large ordinal, so an unknown categoryId
        // leaves the description unchanged, as does string resource 0.
        val category = WebsiteCategory.values().getOrNull(categoryId)
        if (category == null || category.stringRes == 0) {
            return description
        }
        return "$description ${context.getString(category.stringRes)}"
    }
}
