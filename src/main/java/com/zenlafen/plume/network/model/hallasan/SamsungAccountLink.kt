/*
 * Pairs an account id with a linked flag that defaults to false.
 */
package com.zenlafen.plume.network.model.hallasan

data class SamsungAccountLink(val accountId: String, val samsungAccountLinked: Boolean = false)
