package app.animation;

import app.core.LoginResult;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * User lookup and email sign-in each emit one LoginResult; getSupportChannel only signals
 * completion or error.
 */
public interface ApiService {

    Single<LoginResult> observeUser();

    Single<LoginResult> signIn(String email, String password);

    Completable getSupportChannel();
}
