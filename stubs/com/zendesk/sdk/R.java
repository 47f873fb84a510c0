// Stand-in for the Zendesk SDK's R class: its resource ids are the merged ones of the app's R.
package com.zendesk.sdk;

public final class R {
  public static final class id {
    public static final int design_bottom_sheet = com.vodafone.superwifi.R.id.design_bottom_sheet;
    public static final int snackbar_text = com.vodafone.superwifi.R.id.snackbar_text;
  }

  public static final class string {
    public static final int app_name = com.vodafone.superwifi.R.string.app_name;
  }
}
