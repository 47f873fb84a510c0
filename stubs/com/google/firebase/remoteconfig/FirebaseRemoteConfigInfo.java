// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): when the last fetch ran and how it ended.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
  private final long fetchTimeMillis;
  private final int lastFetchStatus;

  FirebaseRemoteConfigInfo(long fetchTimeMillis, int lastFetchStatus) {
    this.fetchTimeMillis = fetchTimeMillis;
    this.lastFetchStatus = lastFetchStatus;
  }

  public long getFetchTimeMillis() {
    return fetchTimeMillis;
  }

  public int getLastFetchStatus() {
    return lastFetchStatus;
  }
}
