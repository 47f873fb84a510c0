// Stand-in for the Zendesk SDK (com.zendesk.service): what a failed request reports.
package com.zendesk.service;

public interface ErrorResponse {
  String getUrl();

  int getStatus();

  String getReason();

  String getResponseBodyType();

  String getResponseBody();
}
