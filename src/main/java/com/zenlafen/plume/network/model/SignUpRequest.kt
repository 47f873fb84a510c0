/*
 * Sign-up payload of email, name and password. Any of the three may be null.
 */
package com.zenlafen.plume.network.model

data class SignUpRequest(val email: String?, val name: String?, val password: String?)
