package app.animation;

import app.core.LoginResult;

import h.d.b_2;
import h.d.w;

public interface ApiService {

    w<LoginResult> observeUser();

    /**
     * Takes the email and the password as plain strings, in that order.
     */
    w<LoginResult> signIn(String email, String password);

    b_2 getSupportChannel();
}
