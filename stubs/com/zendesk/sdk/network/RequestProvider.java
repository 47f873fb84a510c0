// Stand-in for the Zendesk SDK (com.zendesk.sdk.network): creates support requests.
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.service.ZendeskCallback;

public interface RequestProvider {
  void createRequest(CreateRequest request, ZendeskCallback<CreateRequest> callback);
}
