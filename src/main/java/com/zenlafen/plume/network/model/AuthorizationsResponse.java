package com.zenlafen.plume.network.model;

/**
 * Answer of the location authorizations endpoint; no caller reads its content.
 */
public class AuthorizationsResponse {
}
