/*
 * Holds one customer record in which every constructor value has a default, so a partial payload
 * still builds an object.
 */
package com.zenlafen.plume.network.model

data class Customer(val id: String? = null,
                    val name: String? = null,
                    val email: String? = null,
                    val accountId: String? = null,
                    val partnerId: String? = null,
                    val partnerUser: PartnerUser? = null,
                    val emailVerified: Boolean = false,
                    val samsungAccountLinked: Boolean = false) {
    /**
     * Null if any link in the chain is null or either list is empty; otherwise the first login ID
     * of the first identification entry.
     */
    val partnerUserId: String?
        get() = partnerUser?.userVO?.userIdentificationVO?.firstOrNull()?.loginID?.firstOrNull()
}
