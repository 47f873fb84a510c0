// Stand-in for the Zendesk SDK (com.zendesk.sdk.network.impl): no network; a request is accepted once init has been called, and answered on the main thread.
package com.zendesk.sdk.network.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

public enum ZendeskConfig {
  INSTANCE;

  private String url;
  private String applicationId;
  private String oauthClientId;
  private Identity identity;
  private final ProviderStore providerStore = new ProviderStore(new LocalRequestProvider());

  public void init(Context context, String url, String applicationId, String oauthClientId) {
    this.url = url;
    this.applicationId = applicationId;
    this.oauthClientId = oauthClientId;
  }

  private boolean isInitialized() {
    return url != null && applicationId != null && oauthClientId != null;
  }

  public void setIdentity(Identity identity) {
    this.identity = identity;
  }

  public ProviderStore provider() {
    return providerStore;
  }

  private final class LocalRequestProvider implements RequestProvider {
    @Override
    public void createRequest(final CreateRequest request, final ZendeskCallback<CreateRequest> callback) {
      final boolean accepted = isInitialized() && request != null;
      new Handler(Looper.getMainLooper()).post(() -> {
        if (callback == null) {
          return;
        }
        if (accepted) {
          // Returns the given CreateRequest unchanged; the Zendesk SDK returns the one its server
          // created.
          callback.onSuccess(request);
        } else {
          callback.onError(new LocalError(url, isInitialized() ? "No request given" : "Zendesk is not initialised"));
        }
      });
    }
  }

  private static final class LocalError implements ErrorResponse {
    private final String url;
    private final String reason;

    LocalError(String url, String reason) {
      this.url = url;
      this.reason = reason;
    }

    @Override public String getUrl() { return url; }
    @Override public int getStatus() { return -1; }
    @Override public String getReason() { return reason; }
    @Override public String getResponseBodyType() { return ""; }
    @Override public String getResponseBody() { return ""; }
  }
}
