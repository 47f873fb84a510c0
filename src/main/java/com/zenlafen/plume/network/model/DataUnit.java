/*
 * Data size units, read and written by Gson as lowercase strings.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

public enum DataUnit {

  /**
   * The parcel wrappers store name() instead, so the parcelled form is KB, not kb.
   */
  @SerializedName("kb")
  KB,

  @SerializedName("mb")
  MB,

  @SerializedName("gb")
  GB,

  @SerializedName("pb")
  PB,

  @SerializedName("eb")
  EB
}
