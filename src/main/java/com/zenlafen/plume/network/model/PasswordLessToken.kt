package com.zenlafen.plume.network.model

import d.g.f.u.c_2
import java.util.Date

data class PasswordLessToken(
        val id: String,
        val ttl: Int,
        val expireAt: Date,
        val userId: String) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and copy.
     * It starts empty.
     */
    var scopes: Array<Scope> = arrayOf()

    enum class Scope {

        @c_2("passwordLess:unusable")
        UNUSABLE,

        @c_2("passwordLess:emailVerification")
        EMAIL_VERIFICATION
    }
}
