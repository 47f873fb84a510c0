/*
 * Carries the home facade produced at the end of sign-in back to whoever subscribed to the login
 * stream.
 */
package app.core;

import com.zenlafen.plume.network.model.HomeFacade;

public class LoginResult {
  public HomeFacade homeFacade;
  public LoginResult(SessionManager.LoginState state, String token, HomeFacade facade) {

    homeFacade = facade;
  }

  public HomeFacade getHomeFacade() {
    return homeFacade;
  }
}
