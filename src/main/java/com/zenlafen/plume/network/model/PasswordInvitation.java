/*
 * Plain data holder: a creation date, an int key id, a string id and a URL.
 */
package com.zenlafen.plume.network.model;

import java.util.Date;

public class PasswordInvitation {

    public Date createdAt;
    public int keyId;
    public String id;
    public String url;

}
