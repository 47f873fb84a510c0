// Stand-in for the Zendesk SDK (com.zendesk.sdk.model.request): a support request to be created.
package com.zendesk.sdk.model.request;

import java.util.List;

public class CreateRequest {
  private String subject;
  private String description;
  private List<String> tags;

  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public List<String> getTags() {
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }
}
