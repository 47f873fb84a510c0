/*
 * Has no fields or methods, so an instance carries no data at all.
 */
package com.zenlafen.plume.network.model;

public class EmptyResponse {

}
