package com.zenlafen.plume.network.modelDup;

/**
 * Model class that mainly wraps the user object.
 */

public class User {
    public String accountId;
    /**
     * This is parceled as an int: 1 for true and 0 for false.
     */
    public boolean emailVerified;
    public String name;
    public String id;
    public String email;
}
