/*
 * Login reply parsed by Gson; authToken is filled from the JSON key id, not authToken.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;
import com.zenlafen.plume.network.modelDup.User;

public class LoginResponse
{
    public String created;
    @SerializedName(value = "id")
    public String authToken;
    public int ttl;
    public String userId;
    public User user;
}
