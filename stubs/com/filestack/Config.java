// Stand-in for the Filestack Java SDK (com.filestack): the key and security values a client uses.
package com.filestack;

public class Config {
  private final String apiKey;
  private final String returnUrl;
  private final String policy;
  private final String signature;

  public Config(String apiKey, String returnUrl, String policy, String signature) {
    this.apiKey = apiKey;
    this.returnUrl = returnUrl;
    this.policy = policy;
    this.signature = signature;
  }
}
