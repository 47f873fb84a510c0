// Stand-in for the Zendesk SDK (com.zendesk.service): the answer to an asynchronous request.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
  public abstract void onSuccess(T result);

  public abstract void onError(ErrorResponse errorResponse);
}
