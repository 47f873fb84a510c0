// Stand-in for the Zendesk SDK (com.zendesk.sdk.network.impl): hands out the providers.
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.RequestProvider;

public class ProviderStore {
  private final RequestProvider requestProvider;

  ProviderStore(RequestProvider requestProvider) {
    this.requestProvider = requestProvider;
  }

  public RequestProvider requestProvider() {
    return requestProvider;
  }
}
