/*
 * A password-less token with a lifetime, an expiry and an owner, plus the scopes Gson maps onto
 * the enum below.
 */
package com.zenlafen.plume.network.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PasswordLessToken(
        val id: String,
        val ttl: Int,
        val expireAt: Date,
        val userId: String) {
    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode and
     * toString; it defaults to an empty array.
     */
    var scopes: Array<Scope> = arrayOf()

    enum class Scope {

        @SerializedName("passwordLess:unusable")
        UNUSABLE,

        @SerializedName("passwordLess:emailVerification")
        EMAIL_VERIFICATION
    }
}
