// Stand-in for the Zendesk SDK (com.zendesk.sdk.model.access): who the requests are made for.
package com.zendesk.sdk.model.access;

public interface Identity {
}
